/*
 * Binds the activity_home_center_container3 layout, whose root is a LinearLayout, to sixteen typed
 * child views: a button, text labels, images and an inner LinearLayout. inflate builds the tree
 * and passes it to bind, which checks every child in a fixed order and either returns a complete
 * binding or throws for the first child it cannot find. The root is kept private and is returned
 * only through getRoot, and every field is assigned once in the private constructor.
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

public final class ActivityHomeCenterContainer3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnWrapperThresh;

  @NonNull
  public final TextView lbAvailableBoxes;

  @NonNull
  public final ImageView lbDoneImage;

  @NonNull
  public final TextView lbLastWeight;

  @NonNull
  public final TextView lbMainMessage;

  @NonNull
  public final ImageView lbOkImage;

  @NonNull
  public final TextView lbProduction;

  @NonNull
  public final ImageView lbTackOnImage;

  @NonNull
  public final ImageView lbTakeOffImage;

  @NonNull
  public final TextView lbWorkDay;

  @NonNull
  public final TextView lblRangeMax;

  @NonNull
  public final TextView lblRangeMaxTitle;

  @NonNull
  public final TextView lblRangeMin;

  @NonNull
  public final TextView lblRangeMinTitle;

  @NonNull
  public final TextView lblThresh;

  /**
   * This is an inner LinearLayout, separate from the root. rootView and wrapperThresh are both
   * LinearLayouts, but only rootView is returned by getRoot.
   */
  @NonNull
  public final LinearLayout wrapperThresh;

  /**
   * Receives all sixteen children already checked non-null by bind. The parameter order must match
   * the argument order at the single call in bind, because several neighbouring parameters share a
   * type and a swap would still compile.
   */
  private ActivityHomeCenterContainer3Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnWrapperThresh, @NonNull TextView lbAvailableBoxes,
      @NonNull ImageView lbDoneImage, @NonNull TextView lbLastWeight,
      @NonNull TextView lbMainMessage, @NonNull ImageView lbOkImage, @NonNull TextView lbProduction,
      @NonNull ImageView lbTackOnImage, @NonNull ImageView lbTakeOffImage,
      @NonNull TextView lbWorkDay, @NonNull TextView lblRangeMax, @NonNull TextView lblRangeMaxTitle,
      @NonNull TextView lblRangeMin, @NonNull TextView lblRangeMinTitle, @NonNull TextView lblThresh,
      @NonNull LinearLayout wrapperThresh) {
    this.rootView = rootView;
    this.btnWrapperThresh = btnWrapperThresh;
    this.lbAvailableBoxes = lbAvailableBoxes;
    this.lbDoneImage = lbDoneImage;
    this.lbLastWeight = lbLastWeight;
    this.lbMainMessage = lbMainMessage;
    this.lbOkImage = lbOkImage;
    this.lbProduction = lbProduction;
    this.lbTackOnImage = lbTackOnImage;
    this.lbTakeOffImage = lbTakeOffImage;
    this.lbWorkDay = lbWorkDay;
    this.lblRangeMax = lblRangeMax;
    this.lblRangeMaxTitle = lblRangeMaxTitle;
    this.lblRangeMin = lblRangeMin;
    this.lblRangeMinTitle = lblRangeMinTitle;
    this.lblThresh = lblThresh;
    this.wrapperThresh = wrapperThresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeCenterContainer3Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root stays standalone until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeCenterContainer3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and, if asked, attaches afterwards with addView, so here parent
    // only supplies layout params. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_home_center_container3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeCenterContainer3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labelled block: any missing child jumps past the return to the throw below, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.btnWrapperThresh;
      // findChildViewById returns null when no matching child exists, and that is the only signal
      // this chain tests. The first failure wins: if both lbOkImage and lblThresh were missing,
      // the error would name lbOkImage because it is checked earlier.
      AppCompatButton btnWrapperThresh = ViewBindings.findChildViewById(rootView, id);
      if (btnWrapperThresh == null) {
        break missingId;
      }

      id = R.id.lbAvailableBoxes;
      TextView lbAvailableBoxes = ViewBindings.findChildViewById(rootView, id);
      if (lbAvailableBoxes == null) {
        break missingId;
      }

      id = R.id.lbDoneImage;
      ImageView lbDoneImage = ViewBindings.findChildViewById(rootView, id);
      if (lbDoneImage == null) {
        break missingId;
      }

      id = R.id.lbLastWeight;
      TextView lbLastWeight = ViewBindings.findChildViewById(rootView, id);
      if (lbLastWeight == null) {
        break missingId;
      }

      id = R.id.lbMainMessage;
      TextView lbMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (lbMainMessage == null) {
        break missingId;
      }

      id = R.id.lbOkImage;
      ImageView lbOkImage = ViewBindings.findChildViewById(rootView, id);
      if (lbOkImage == null) {
        break missingId;
      }

      id = R.id.lbProduction;
      TextView lbProduction = ViewBindings.findChildViewById(rootView, id);
      if (lbProduction == null) {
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

      id = R.id.lbWorkDay;
      TextView lbWorkDay = ViewBindings.findChildViewById(rootView, id);
      if (lbWorkDay == null) {
        break missingId;
      }

      id = R.id.lblRangeMax;
      TextView lblRangeMax = ViewBindings.findChildViewById(rootView, id);
      if (lblRangeMax == null) {
        break missingId;
      }

      id = R.id.lblRangeMaxTitle;
      TextView lblRangeMaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblRangeMaxTitle == null) {
        break missingId;
      }

      id = R.id.lblRangeMin;
      TextView lblRangeMin = ViewBindings.findChildViewById(rootView, id);
      if (lblRangeMin == null) {
        break missingId;
      }

      id = R.id.lblRangeMinTitle;
      TextView lblRangeMinTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblRangeMinTitle == null) {
        break missingId;
      }

      id = R.id.lblThresh;
      TextView lblThresh = ViewBindings.findChildViewById(rootView, id);
      if (lblThresh == null) {
        break missingId;
      }

      id = R.id.wrapperThresh;
      // This is the last check; reaching the return means all sixteen lookups succeeded.
      LinearLayout wrapperThresh = ViewBindings.findChildViewById(rootView, id);
      if (wrapperThresh == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a LinearLayout
      // surfaces as ClassCastException rather than as a missing-view error.
      return new ActivityHomeCenterContainer3Binding((LinearLayout) rootView, btnWrapperThresh,
          lbAvailableBoxes, lbDoneImage, lbLastWeight, lbMainMessage, lbOkImage, lbProduction,
          lbTackOnImage, lbTakeOffImage, lbWorkDay, lblRangeMax, lblRangeMaxTitle, lblRangeMin,
          lblRangeMinTitle, lblThresh, wrapperThresh);
    }
    // The message carries the full resource name, e.g.
    // "com.lanrazo.countberry:id/btnWrapperThresh" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always holds one of the sixteen ids checked above when
    // the message is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
