/*
 * Binds the activity_log layout, a CoordinatorLayout root containing a TextView and a ScrollView,
 * both required. bind finds the TextView, takes the root as main, then finds the ScrollView. The
 * instance is built only if both lookups succeed; otherwise a NullPointerException names the
 * missing id.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView logTextView;

  /**
   * Same object as the root, so getRoot() and main return one view.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final ScrollView scrollView;

  private ActivityLogBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView logTextView,
      @NonNull CoordinatorLayout main, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.logTextView = logTextView;
    this.main = main;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logTextView;
      TextView logTextView = ViewBindings.findChildViewById(rootView, id);
      if (logTextView == null) {
        break missingId;
      }

      // This sits between the lookups, so a missing logTextView throws before the cast, while a
      // root that is not a CoordinatorLayout fails here before scrollView is checked.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      // ViewBindings.findChildViewById searches inside rootView's children, so the id only has to
      // exist somewhere below the root, not necessarily as a direct child.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ActivityLogBinding((CoordinatorLayout) rootView, logTextView, main, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
