/*
 * Wraps an inflated activity_home_left_container tree in ten typed final references under a
 * LinearLayout root: nine text labels and one image view. The inflate overloads build the tree and
 * hand it to bind. bind resolves each id in turn and builds the binding only when all ten are
 * present; otherwise it throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class ActivityHomeLeftContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lbBerryAverageWeightLabel;

  @NonNull
  public final TextView lbBerryAverageWeightValue;

  @NonNull
  public final TextView lbDescription;

  @NonNull
  public final TextView lbErrorMessage;

  /**
   * Unlike the other fields this is an ImageView, so the layout must put an ImageView or a
   * subclass at R.id.lbLogo, or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView lbLogo;

  @NonNull
  public final TextView lbOrigin;

  @NonNull
  public final TextView lbRange;

  @NonNull
  public final TextView lbSku;

  @NonNull
  public final TextView lbSpeciesName;

  @NonNull
  public final TextView lbVariety;

  /**
   * Private, so a binding is only ever created by bind after all ten views were found.
   */
  private ActivityHomeLeftContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lbBerryAverageWeightLabel, @NonNull TextView lbBerryAverageWeightValue,
      @NonNull TextView lbDescription, @NonNull TextView lbErrorMessage, @NonNull ImageView lbLogo,
      @NonNull TextView lbOrigin, @NonNull TextView lbRange, @NonNull TextView lbSku,
      @NonNull TextView lbSpeciesName, @NonNull TextView lbVariety) {
    this.rootView = rootView;
    this.lbBerryAverageWeightLabel = lbBerryAverageWeightLabel;
    this.lbBerryAverageWeightValue = lbBerryAverageWeightValue;
    this.lbDescription = lbDescription;
    this.lbErrorMessage = lbErrorMessage;
    this.lbLogo = lbLogo;
    this.lbOrigin = lbOrigin;
    this.lbRange = lbRange;
    this.lbSku = lbSku;
    this.lbSpeciesName = lbSpeciesName;
    this.lbVariety = lbVariety;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeLeftContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree comes back detached, and its root
    // layout_ attributes are not applied against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeLeftContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under attachToParent's control while the parent still
    // supplies layout parameters. A null parent with attachToParent true makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_home_left_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeLeftContainerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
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

      // If lbLogo is absent, the four text lookups above have already succeeded, id holds
      // R.id.lbLogo at the break, and the five views after it are not searched.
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

      id = R.id.lbRange;
      TextView lbRange = ViewBindings.findChildViewById(rootView, id);
      if (lbRange == null) {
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

      // Runs only when none of the ten lookups broke out of the block.
      return new ActivityHomeLeftContainerBinding((LinearLayout) rootView, lbBerryAverageWeightLabel,
          lbBerryAverageWeightValue, lbDescription, lbErrorMessage, lbLogo, lbOrigin, lbRange,
          lbSku, lbSpeciesName, lbVariety);
    }
    // The message carries the name, for example "com.lanrazo.countberry:id/lbLogo", not the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
