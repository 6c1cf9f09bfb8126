/*
 * Wraps a view tree built from the activity_home_center_container layout and keeps typed
 * references to sixteen of its child views, so callers can reach them without repeated lookups.
 * Both inflate overloads build the tree and then hand its root to bind, which can also be called
 * directly on a tree built elsewhere. bind looks up every child by id in a fixed order and throws
 * on the first one missing; otherwise it passes them all to the private constructor. The resulting
 * instance holds only final references and exposes the LinearLayout root through getRoot.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class ActivityHomeCenterContainerBinding implements ViewBinding {
  /**
   * Root of the bound tree: bind stores the same view object it was given, cast to LinearLayout,
   * so getRoot returns exactly that argument.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDateTurn;

  @NonNull
  public final AppCompatButton jButtonSave;

  @NonNull
  public final AppCompatButton jButtonTare;

  @NonNull
  public final TextView lbAvailableBoxes;

  @NonNull
  public final ImageView lbDoneImage;

  @NonNull
  public final TextView lbLastWeight;

  @NonNull
  public final TextView lbMainMessage;

  @NonNull
  public final TextView lbMainWeight;

  @NonNull
  public final ImageView lbOkImage;

  @NonNull
  public final TextView lbProduction;

  @NonNull
  public final ImageView lbTackOnImage;

  @NonNull
  public final ImageView lbTakeOffImage;

  @NonNull
  public final TextView lbWeightUnit;

  @NonNull
  public final TextView lbWorkDay;

  @NonNull
  public final LinearLayout llDateAndTypeTurn;

  @NonNull
  public final Spinner spTypeTurn;

  /**
   * Private, so instances come only from bind, which passes a non-null reference for every
   * parameter; the fields are final and are never reassigned after this point.
   */
  private ActivityHomeCenterContainerBinding(@NonNull LinearLayout rootView, @NonNull EditText etDateTurn,
      @NonNull AppCompatButton jButtonSave, @NonNull AppCompatButton jButtonTare,
      @NonNull TextView lbAvailableBoxes, @NonNull ImageView lbDoneImage,
      @NonNull TextView lbLastWeight, @NonNull TextView lbMainMessage,
      @NonNull TextView lbMainWeight, @NonNull ImageView lbOkImage,
      @NonNull TextView lbProduction, @NonNull ImageView lbTackOnImage,
      @NonNull ImageView lbTakeOffImage, @NonNull TextView lbWeightUnit,
      @NonNull TextView lbWorkDay, @NonNull LinearLayout llDateAndTypeTurn,
      @NonNull Spinner spTypeTurn) {
    this.rootView = rootView;
    this.etDateTurn = etDateTurn;
    this.jButtonSave = jButtonSave;
    this.jButtonTare = jButtonTare;
    this.lbAvailableBoxes = lbAvailableBoxes;
    this.lbDoneImage = lbDoneImage;
    this.lbLastWeight = lbLastWeight;
    this.lbMainMessage = lbMainMessage;
    this.lbMainWeight = lbMainWeight;
    this.lbOkImage = lbOkImage;
    this.lbProduction = lbProduction;
    this.lbTackOnImage = lbTackOnImage;
    this.lbTakeOffImage = lbTakeOffImage;
    this.lbWeightUnit = lbWeightUnit;
    this.lbWorkDay = lbWorkDay;
    this.llDateAndTypeTurn = llDateAndTypeTurn;
    this.spTypeTurn = spTypeTurn;
  }

  /**
   * When inflate was called without attaching, the caller must add this view to a container itself
   * before it can appear on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent container, so the root gets no layout params from one
   * and the caller places getRoot() into a hierarchy later.
   */
  @NonNull
  public static ActivityHomeCenterContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with a null parent and attachToParent
   * true, addView is called on null and throws NullPointerException.
   */
  @NonNull
  public static ActivityHomeCenterContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that container, and false
    // stops it from attaching. Attaching is done separately below so that root is the inflated
    // view itself, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_home_center_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeCenterContainerBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, report its resource name.
    int id;
    // id always holds the id currently being checked, so when a lookup returns null the break
    // leaves the block with id naming that missing child; reaching the end of the block means
    // every lookup succeeded and the method returns.
    missingId: {
      id = R.id.etDateTurn;
      EditText etDateTurn = ViewBindings.findChildViewById(rootView, id);
      if (etDateTurn == null) {
        break missingId;
      }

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

      id = R.id.lbWeightUnit;
      TextView lbWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (lbWeightUnit == null) {
        break missingId;
      }

      id = R.id.lbWorkDay;
      TextView lbWorkDay = ViewBindings.findChildViewById(rootView, id);
      if (lbWorkDay == null) {
        break missingId;
      }

      id = R.id.llDateAndTypeTurn;
      LinearLayout llDateAndTypeTurn = ViewBindings.findChildViewById(rootView, id);
      if (llDateAndTypeTurn == null) {
        break missingId;
      }

      id = R.id.spTypeTurn;
      Spinner spTypeTurn = ViewBindings.findChildViewById(rootView, id);
      if (spTypeTurn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type passed to bind
      // fails here with ClassCastException rather than the missing-view message.
      return new ActivityHomeCenterContainerBinding((LinearLayout) rootView, etDateTurn,
          jButtonSave, jButtonTare, lbAvailableBoxes, lbDoneImage, lbLastWeight, lbMainMessage,
          lbMainWeight, lbOkImage, lbProduction, lbTackOnImage, lbTakeOffImage, lbWeightUnit,
          lbWorkDay, llDateAndTypeTurn, spTypeTurn);
    }
    // Only the first missing child is reported, in lookup order. If both lbMainWeight and
    // spTypeTurn are absent, the checks stop at lbMainWeight, and the message carries its full
    // resource name in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
