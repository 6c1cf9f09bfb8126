/*
 * Wraps an inflated activity_home_left_container_small tree in nineteen typed final references
 * under a LinearLayout root: an edit field, thirteen text views, an image, a nested LinearLayout
 * and three spinners. The inflate overloads create the tree and delegate to bind. bind looks the
 * children up in declaration order and builds the binding only if all nineteen exist. The binding
 * only holds references; it sets no adapters, listeners or text, so every view is left as the
 * layout declares it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class ActivityHomeLeftContainerSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDateTurn;

  @NonNull
  public final TextView lbAvailableBoxes;

  @NonNull
  public final TextView lbBerryAverageWeightLabel;

  @NonNull
  public final TextView lbBerryAverageWeightValue;

  @NonNull
  public final TextView lbDescription;

  @NonNull
  public final TextView lbErrorMessage;

  @NonNull
  public final ImageView lbLogo;

  @NonNull
  public final TextView lbOrigin;

  @NonNull
  public final TextView lbProduction;

  @NonNull
  public final TextView lbSku;

  @NonNull
  public final TextView lbSpeciesName;

  @NonNull
  public final TextView lbVariety;

  @NonNull
  public final LinearLayout llDateAndTypeTurn;

  @NonNull
  public final Spinner spLine;

  @NonNull
  public final Spinner spTypeTurn;

  @NonNull
  public final Spinner spVariety;

  @NonNull
  public final TextView titleLine;

  @NonNull
  public final TextView titleOrigin;

  @NonNull
  public final TextView titleVariety;

  private ActivityHomeLeftContainerSmallBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDateTurn, @NonNull TextView lbAvailableBoxes,
      @NonNull TextView lbBerryAverageWeightLabel, @NonNull TextView lbBerryAverageWeightValue,
      @NonNull TextView lbDescription, @NonNull TextView lbErrorMessage, @NonNull ImageView lbLogo,
      @NonNull TextView lbOrigin, @NonNull TextView lbProduction, @NonNull TextView lbSku,
      @NonNull TextView lbSpeciesName, @NonNull TextView lbVariety,
      @NonNull LinearLayout llDateAndTypeTurn, @NonNull Spinner spLine, @NonNull Spinner spTypeTurn,
      @NonNull Spinner spVariety, @NonNull TextView titleLine, @NonNull TextView titleOrigin,
      @NonNull TextView titleVariety) {
    this.rootView = rootView;
    this.etDateTurn = etDateTurn;
    this.lbAvailableBoxes = lbAvailableBoxes;
    this.lbBerryAverageWeightLabel = lbBerryAverageWeightLabel;
    this.lbBerryAverageWeightValue = lbBerryAverageWeightValue;
    this.lbDescription = lbDescription;
    this.lbErrorMessage = lbErrorMessage;
    this.lbLogo = lbLogo;
    this.lbOrigin = lbOrigin;
    this.lbProduction = lbProduction;
    this.lbSku = lbSku;
    this.lbSpeciesName = lbSpeciesName;
    this.lbVariety = lbVariety;
    this.llDateAndTypeTurn = llDateAndTypeTurn;
    this.spLine = spLine;
    this.spTypeTurn = spTypeTurn;
    this.spVariety = spVariety;
    this.titleLine = titleLine;
    this.titleOrigin = titleOrigin;
    this.titleVariety = titleVariety;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeLeftContainerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeLeftContainerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here lets the parent provide layout parameters without attaching. Attaching is left to
    // attachToParent, which with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_home_left_container_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeLeftContainerSmallBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etDateTurn;
      // When an id occurs more than once, findChildViewById returns the first match found by
      // walking the root's children in order, searching each child depth-first; the root itself is
      // never matched.
      EditText etDateTurn = ViewBindings.findChildViewById(rootView, id);
      if (etDateTurn == null) {
        break missingId;
      }

      id = R.id.lbAvailableBoxes;
      TextView lbAvailableBoxes = ViewBindings.findChildViewById(rootView, id);
      if (lbAvailableBoxes == null) {
        break missingId;
      }

      id = R.id.lbBerryAverageWeightLabel;
      TextView lbBerryAverageWeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (lbBerryAverageWeightLabel == null) {
        break missingId;
      }

      id = R.id.lbBerryAverageWeightValue;
      TextView lbBerryAverageWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (lbBerryAverageWeightValue == null) {
        break missingId;
      }

      id = R.id.lbDescription;
      TextView lbDescription = ViewBindings.findChildViewById(rootView, id);
      if (lbDescription == null) {
        break missingId;
      }

      id = R.id.lbErrorMessage;
      TextView lbErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (lbErrorMessage == null) {
        break missingId;
      }

      id = R.id.lbLogo;
      ImageView lbLogo = ViewBindings.findChildViewById(rootView, id);
      if (lbLogo == null) {
        break missingId;
      }

      id = R.id.lbOrigin;
      TextView lbOrigin = ViewBindings.findChildViewById(rootView, id);
      if (lbOrigin == null) {
        break missingId;
      }

      id = R.id.lbProduction;
      TextView lbProduction = ViewBindings.findChildViewById(rootView, id);
      if (lbProduction == null) {
        break missingId;
      }

      id = R.id.lbSku;
      TextView lbSku = ViewBindings.findChildViewById(rootView, id);
      if (lbSku == null) {
        break missingId;
      }

      id = R.id.lbSpeciesName;
      TextView lbSpeciesName = ViewBindings.findChildViewById(rootView, id);
      if (lbSpeciesName == null) {
        break missingId;
      }

      id = R.id.lbVariety;
      TextView lbVariety = ViewBindings.findChildViewById(rootView, id);
      if (lbVariety == null) {
        break missingId;
      }

      // For example, if llDateAndTypeTurn is missing, the twelve lookups above have succeeded, id
      // is R.id.llDateAndTypeTurn at the break, and the six views after it are not searched.
      id = R.id.llDateAndTypeTurn;
      LinearLayout llDateAndTypeTurn = ViewBindings.findChildViewById(rootView, id);
      if (llDateAndTypeTurn == null) {
        break missingId;
      }

      id = R.id.spLine;
      // Each spinner id must hold a Spinner or a subclass such as AppCompatSpinner, or the
      // assignment throws ClassCastException.
      Spinner spLine = ViewBindings.findChildViewById(rootView, id);
      if (spLine == null) {
        break missingId;
      }

      id = R.id.spTypeTurn;
      Spinner spTypeTurn = ViewBindings.findChildViewById(rootView, id);
      if (spTypeTurn == null) {
        break missingId;
      }

      id = R.id.spVariety;
      Spinner spVariety = ViewBindings.findChildViewById(rootView, id);
      if (spVariety == null) {
        break missingId;
      }

      id = R.id.titleLine;
      TextView titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.titleOrigin;
      TextView titleOrigin = ViewBindings.findChildViewById(rootView, id);
      if (titleOrigin == null) {
        break missingId;
      }

      id = R.id.titleVariety;
      TextView titleVariety = ViewBindings.findChildViewById(rootView, id);
      if (titleVariety == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the root cast here throws ClassCastException if the
      // tree's root is not a LinearLayout.
      return new ActivityHomeLeftContainerSmallBinding((LinearLayout) rootView, etDateTurn,
          lbAvailableBoxes, lbBerryAverageWeightLabel, lbBerryAverageWeightValue, lbDescription,
          lbErrorMessage, lbLogo, lbOrigin, lbProduction, lbSku, lbSpeciesName, lbVariety,
          llDateAndTypeTurn, spLine, spTypeTurn, spVariety, titleLine, titleOrigin, titleVariety);
    }
    // Produces a name such as "com.lanrazo.countberry:id/spLine" rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
