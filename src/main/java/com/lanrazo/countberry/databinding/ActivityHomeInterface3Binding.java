/*
 * Binds the activity_home_interface3 layout, whose root is a CoordinatorLayout, to typed
 * references for seven child views found by id. inflate builds the tree and forwards its root to
 * bind. bind takes the root itself as coordinatorLayout, looks up the remaining views in a fixed
 * order and throws on the first one missing; otherwise it fills the private constructor. The
 * instance holds only these final references.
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

public final class ActivityHomeInterface3Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root twice: once for getRoot
   * and once under this name.
   */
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
  public final TextView lbMainWeight;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final LinearLayout llBackground;

  private ActivityHomeInterface3Binding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EditText etScanner,
      @NonNull AppCompatImageButton jButtonEnter, @NonNull AppCompatImageButton jButtonSettings,
      @NonNull ProgressBar jProgressBar, @NonNull TextView lbMainWeight,
      @NonNull TextView lbTitle, @NonNull LinearLayout llBackground) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.etScanner = etScanner;
    this.jButtonEnter = jButtonEnter;
    this.jButtonSettings = jButtonSettings;
    this.jProgressBar = jProgressBar;
    this.lbMainWeight = lbMainWeight;
    this.lbTitle = lbTitle;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeInterface3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only guides layout-param creation during inflation. The root is added to it below only
   * when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ActivityHomeInterface3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_interface3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeInterface3Binding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, report its resource name.
    int id;
    missingId: {
      // The root itself fills this field, so no lookup or null check is made for it; if rootView
      // is not a CoordinatorLayout, this cast throws ClassCastException before any child is
      // searched.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.etScanner;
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

      id = R.id.lbMainWeight;
      TextView lbMainWeight = ViewBindings.findChildViewById(rootView, id);
      if (lbMainWeight == null) {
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

      // Reached only when all seven lookups returned non-null views.
      return new ActivityHomeInterface3Binding((CoordinatorLayout) rootView, coordinatorLayout,
          etScanner, jButtonEnter, jButtonSettings, jProgressBar, lbMainWeight, lbTitle,
          llBackground);
    }
    // Only the first absent child is named: if jProgressBar and llBackground are both missing, id
    // still equals R.id.jProgressBar when the block is left, so the message names jProgressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
