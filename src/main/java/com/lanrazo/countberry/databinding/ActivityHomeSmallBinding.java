/*
 * Binds the activity_home_small screen, a CoordinatorLayout root, to its direct children and to
 * three included sub-layouts, each wrapped in its own binding object. bind casts the root first,
 * then looks up children by id in order. For each included view it finds, it immediately calls
 * that layout's own bind before the next id is checked. A missing direct child ends in a
 * NullPointerException naming its id. A view missing inside includedRight fails in
 * ActivityHomeRightContainerSmallBinding.bind instead, whose message names the inner id.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class ActivityHomeSmallBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the same object as the root, set from the cast at the start of bind rather than found by
   * id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText etScanner;

  /**
   * Nested binding built from the view with id includedLeft; views of that included layout are
   * reached through this object's own fields.
   */
  @NonNull
  public final ActivityHomeLeftContainerSmallBinding includedLeft;

  @NonNull
  public final ActivityHomeRightContainerSmallBinding includedRight;

  @NonNull
  public final ActivityHomeRightContainer2Binding includedRight2;

  public final AppCompatImageButton jButtonEnter;

  public final AppCompatImageButton jButtonSettings;

  public final ProgressBar jProgressBar;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final LinearLayout llBackground;

  private ActivityHomeSmallBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EditText etScanner,
      @NonNull ActivityHomeLeftContainerSmallBinding includedLeft,
      @NonNull ActivityHomeRightContainerSmallBinding includedRight,
      @NonNull ActivityHomeRightContainer2Binding includedRight2,
      AppCompatImageButton jButtonEnter, AppCompatImageButton jButtonSettings,
      ProgressBar jProgressBar, @NonNull TextView lbTitle, @NonNull LinearLayout llBackground) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.etScanner = etScanner;
    this.includedLeft = includedLeft;
    this.includedRight = includedRight;
    this.includedRight2 = includedRight2;
    this.jButtonEnter = jButtonEnter;
    this.jButtonSettings = jButtonSettings;
    this.jProgressBar = jProgressBar;
    this.lbTitle = lbTitle;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeSmallBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a CoordinatorLayout throws
    // ClassCastException before any missing-id check.
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

    int id;
    missingId: {
      id = R.id.etScanner;
      EditText etScanner = ViewBindings.findChildViewById(rootView, id);
      if (etScanner == null) {
        break missingId;
      }

      id = R.id.includedLeft;
      View includedLeft = ViewBindings.findChildViewById(rootView, id);
      if (includedLeft == null) {
        break missingId;
      }
      // Bound right after its lookup, so any exception from this nested bind escapes before
      // includedRight is even looked up.
      ActivityHomeLeftContainerSmallBinding binding_includedLeft = ActivityHomeLeftContainerSmallBinding.bind(includedLeft);

      id = R.id.includedRight;
      View includedRight = ViewBindings.findChildViewById(rootView, id);
      if (includedRight == null) {
        break missingId;
      }
      // If a view inside the included layout is missing, this call throws its own
      // NullPointerException naming that inner id, for example lbWorkDay, rather than
      // includedRight.
      ActivityHomeRightContainerSmallBinding binding_includedRight = ActivityHomeRightContainerSmallBinding.bind(includedRight);

      id = R.id.includedRight2;
      View includedRight2 = ViewBindings.findChildViewById(rootView, id);
      if (includedRight2 == null) {
        break missingId;
      }
      ActivityHomeRightContainer2Binding binding_includedRight2 = ActivityHomeRightContainer2Binding.bind(includedRight2);

      id = R.id.jButtonEnter;
      AppCompatImageButton jButtonEnter = ViewBindings.findChildViewById(rootView, id);
      if (jButtonEnter == null) {
        break missingId;
      }

      id = R.id.jButtonSettings;
      AppCompatImageButton jButtonSettings = ViewBindings.findChildViewById(rootView, id);
      if (jButtonSettings == null) {
        break missingId;
      }

      id = R.id.jProgressBar;
      ProgressBar jProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (jProgressBar == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      // rootView and coordinatorLayout are the same object, passed twice so that both getRoot()
      // and the named field return it.
      return new ActivityHomeSmallBinding((CoordinatorLayout) rootView, coordinatorLayout, etScanner,
          binding_includedLeft, binding_includedRight, binding_includedRight2, jButtonEnter,
          jButtonSettings, jProgressBar, lbTitle, llBackground);
    }
    // For a missing direct child, the name has the form "com.lanrazo.countberry:id/etScanner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
