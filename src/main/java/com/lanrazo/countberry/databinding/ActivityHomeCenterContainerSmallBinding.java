/*
 * Keeps typed references to ten child views of the activity_home_center_container_small layout,
 * together with its LinearLayout root. inflate builds that layout and forwards the root to bind,
 * and bind can also be applied to an existing tree. bind resolves the children one by one in a
 * fixed order and stops with an exception at the first one missing. Otherwise it hands all of them
 * to the private constructor, so no instance exists with a null view.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class ActivityHomeCenterContainerSmallBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to LinearLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton jButtonSave;

  @NonNull
  public final AppCompatButton jButtonTare;

  @NonNull
  public final ImageView lbDoneImage;

  @NonNull
  public final TextView lbMainMessage;

  @NonNull
  public final TextView lbMainWeight;

  @NonNull
  public final ImageView lbOkImage;

  @NonNull
  public final TextView lbRange;

  @NonNull
  public final ImageView lbTackOnImage;

  @NonNull
  public final ImageView lbTakeOffImage;

  @NonNull
  public final TextView lbWeightUnit;

  /**
   * Reached only from bind, after every lookup returned non-null; the assignments below just store
   * those references.
   */
  private ActivityHomeCenterContainerSmallBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton jButtonSave, @NonNull AppCompatButton jButtonTare,
      @NonNull ImageView lbDoneImage, @NonNull TextView lbMainMessage,
      @NonNull TextView lbMainWeight, @NonNull ImageView lbOkImage, @NonNull TextView lbRange,
      @NonNull ImageView lbTackOnImage, @NonNull ImageView lbTakeOffImage,
      @NonNull TextView lbWeightUnit) {
    this.rootView = rootView;
    this.jButtonSave = jButtonSave;
    this.jButtonTare = jButtonTare;
    this.lbDoneImage = lbDoneImage;
    this.lbMainMessage = lbMainMessage;
    this.lbMainWeight = lbMainWeight;
    this.lbOkImage = lbOkImage;
    this.lbRange = lbRange;
    this.lbTackOnImage = lbTackOnImage;
    this.lbTakeOffImage = lbTakeOffImage;
    this.lbWeightUnit = lbWeightUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree with no parent container; the caller places getRoot() into a view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityHomeCenterContainerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is then added with
   * parent.addView.
   */
  @NonNull
  public static ActivityHomeCenterContainerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attachment is kept separate so
    // that root stays the inflated view and not the parent, which bind needs as its starting
    // point.
    View root = inflater.inflate(R.layout.activity_home_center_container_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeCenterContainerSmallBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, report its resource name.
    int id;
    // A null lookup breaks out with id still set to the child that failed, and the lines after the
    // block turn that id into an error message; falling through every check leads to the return.
    missingId: {
      id = R.id.jButtonSave;
      AppCompatButton jButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (jButtonSave == null) {
        break missingId;
      }

      id = R.id.jButtonTare;
      AppCompatButton jButtonTare = ViewBindings.findChildViewById(rootView, id);
      if (jButtonTare == null) {
        break missingId;
      }

      id = R.id.lbDoneImage;
      ImageView lbDoneImage = ViewBindings.findChildViewById(rootView, id);
      if (lbDoneImage == null) {
        break missingId;
      }

      id = R.id.lbMainMessage;
      TextView lbMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (lbMainMessage == null) {
        break missingId;
      }

      id = R.id.lbMainWeight;
      TextView lbMainWeight = ViewBindings.findChildViewById(rootView, id);
      if (lbMainWeight == null) {
        break missingId;
      }

      id = R.id.lbOkImage;
      ImageView lbOkImage = ViewBindings.findChildViewById(rootView, id);
      if (lbOkImage == null) {
        break missingId;
      }

      id = R.id.lbRange;
      TextView lbRange = ViewBindings.findChildViewById(rootView, id);
      if (lbRange == null) {
        break missingId;
      }

      id = R.id.lbTackOnImage;
      ImageView lbTackOnImage = ViewBindings.findChildViewById(rootView, id);
      if (lbTackOnImage == null) {
        break missingId;
      }

      id = R.id.lbTakeOffImage;
      ImageView lbTakeOffImage = ViewBindings.findChildViewById(rootView, id);
      if (lbTakeOffImage == null) {
        break missingId;
      }

      id = R.id.lbWeightUnit;
      TextView lbWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (lbWeightUnit == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws ClassCastException here even
      // when all ten children were found.
      return new ActivityHomeCenterContainerSmallBinding((LinearLayout) rootView, jButtonSave,
          jButtonTare, lbDoneImage, lbMainMessage, lbMainWeight, lbOkImage, lbRange, lbTackOnImage,
          lbTakeOffImage, lbWeightUnit);
    }
    // Reports just one id: with lbRange and lbWeightUnit both absent, the check on lbRange runs
    // first, and its resource name goes into the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
