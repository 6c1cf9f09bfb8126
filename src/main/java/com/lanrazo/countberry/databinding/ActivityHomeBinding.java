/*
 * Binds the activity_home layout to typed fields. inflate creates the view tree and hands it to
 * bind, which looks up each required child by id and either builds the binding or throws, naming
 * the first missing view. The layout's root is a CoordinatorLayout, which getRoot returns and
 * which is also exposed as coordinatorLayout. All fields are final and set once in the private
 * constructor, so a binding can only come from inflate or bind.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText etScanner;

  @NonNull
  public final AppCompatImageButton jButtonEnter;

  @NonNull
  public final AppCompatImageButton jButtonSettings;

  @NonNull
  public final ProgressBar jProgressBar;

  @NonNull
  public final TextView lbTitle;

  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EditText etScanner,
      @NonNull AppCompatImageButton jButtonEnter, @NonNull AppCompatImageButton jButtonSettings,
      @NonNull ProgressBar jProgressBar, @NonNull TextView lbTitle) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.etScanner = etScanner;
    this.jButtonEnter = jButtonEnter;
    this.jButtonSettings = jButtonSettings;
    this.jProgressBar = jProgressBar;
    this.lbTitle = lbTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attachment is requested, so the parent can
    // supply layout params while addView below does the attaching. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root itself serves as the coordinatorLayout field, so this cast throws
      // ClassCastException before any child lookup if the inflated root is another view type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.etScanner;
      // Each lookup stores its id first, so when a view is missing the break leaves id pointing at
      // that view and the message names it; ids later in the chain are never checked.
      EditText etScanner = ViewBindings.findChildViewById(rootView, id);
      if (etScanner == null) {
        break missingId;
      }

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

      return new ActivityHomeBinding((CoordinatorLayout) rootView, coordinatorLayout, etScanner,
          jButtonEnter, jButtonSettings, jProgressBar, lbTitle);
    }
    // The message carries the full resource name, e.g. "com.lanrazo.countberry:id/etScanner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
