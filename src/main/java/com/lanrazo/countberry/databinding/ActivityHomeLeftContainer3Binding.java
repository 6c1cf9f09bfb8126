/*
 * Wraps an inflated activity_home_left_container3 tree, whose root must be a LinearLayout, in
 * fourteen typed final references: a tare button, twelve text labels and a pie chart. Both inflate
 * overloads build the tree and pass it to bind, which resolves every id and only then calls the
 * private constructor. bind can also be called on a tree inflated elsewhere. Because the fields
 * are final, a binding stays tied to one tree, so reinflating the layout needs a new binding.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.lanrazo.countberry.R;

public final class ActivityHomeLeftContainer3Binding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with any other root class fails there with
   * ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton jButtonTare;

  @NonNull
  public final TextView lbBerryAverageWeightLabel;

  @NonNull
  public final TextView lbBerryAverageWeightValue;

  @NonNull
  public final TextView lbCorrectWeight;

  @NonNull
  public final TextView lbDescription;

  @NonNull
  public final TextView lbErrorMessage;

  @NonNull
  public final TextView lbOrigin;

  @NonNull
  public final TextView lbOverWeight;

  @NonNull
  public final TextView lbRange;

  @NonNull
  public final TextView lbSku;

  @NonNull
  public final TextView lbSpeciesName;

  @NonNull
  public final TextView lbUnderWeight;

  @NonNull
  public final TextView lbVariety;

  /**
   * The layout must place the charting library's PieChart, or a subclass of it, at R.id.pieChart.
   * Any other view class there makes the assignment in bind throw ClassCastException instead of
   * reporting a missing view.
   */
  @NonNull
  public final PieChart pieChart;

  /**
   * Stores the views exactly as bind found them and checks nothing itself; the constructor is
   * private, so every instance has passed all fourteen null checks in bind.
   */
  private ActivityHomeLeftContainer3Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton jButtonTare, @NonNull TextView lbBerryAverageWeightLabel,
      @NonNull TextView lbBerryAverageWeightValue, @NonNull TextView lbCorrectWeight,
      @NonNull TextView lbDescription, @NonNull TextView lbErrorMessage,
      @NonNull TextView lbOrigin, @NonNull TextView lbOverWeight, @NonNull TextView lbRange,
      @NonNull TextView lbSku, @NonNull TextView lbSpeciesName, @NonNull TextView lbUnderWeight,
      @NonNull TextView lbVariety, @NonNull PieChart pieChart) {
    this.rootView = rootView;
    this.jButtonTare = jButtonTare;
    this.lbBerryAverageWeightLabel = lbBerryAverageWeightLabel;
    this.lbBerryAverageWeightValue = lbBerryAverageWeightValue;
    this.lbCorrectWeight = lbCorrectWeight;
    this.lbDescription = lbDescription;
    this.lbErrorMessage = lbErrorMessage;
    this.lbOrigin = lbOrigin;
    this.lbOverWeight = lbOverWeight;
    this.lbRange = lbRange;
    this.lbSku = lbSku;
    this.lbSpeciesName = lbSpeciesName;
    this.lbUnderWeight = lbUnderWeight;
    this.lbVariety = lbVariety;
    this.pieChart = pieChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeLeftContainer3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeLeftContainer3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards lets the parent supply layout parameters
    // while attaching stays under attachToParent's control. If attachToParent is true and parent
    // is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_home_left_container3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeLeftContainer3Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.jButtonTare;
      // findChildViewById searches the root's descendants, not the root itself, and gives null
      // when no view has the id. The result is cast on assignment, so a view of the wrong class
      // throws ClassCastException here.
      AppCompatButton jButtonTare = ViewBindings.findChildViewById(rootView, id);
      if (jButtonTare == null) {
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

      id = R.id.lbCorrectWeight;
      TextView lbCorrectWeight = ViewBindings.findChildViewById(rootView, id);
      if (lbCorrectWeight == null) {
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

      id = R.id.lbOrigin;
      TextView lbOrigin = ViewBindings.findChildViewById(rootView, id);
      if (lbOrigin == null) {
        break missingId;
      }

      id = R.id.lbOverWeight;
      TextView lbOverWeight = ViewBindings.findChildViewById(rootView, id);
      if (lbOverWeight == null) {
        break missingId;
      }

      // For example, if lbRange alone is missing, the eight lookups above succeed, id still holds
      // R.id.lbRange at the break, and the five later views are never looked up.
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

      id = R.id.lbUnderWeight;
      TextView lbUnderWeight = ViewBindings.findChildViewById(rootView, id);
      if (lbUnderWeight == null) {
        break missingId;
      }

      id = R.id.lbVariety;
      TextView lbVariety = ViewBindings.findChildViewById(rootView, id);
      if (lbVariety == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, since each failure leaves the labelled block
      // through break and skips this return.
      return new ActivityHomeLeftContainer3Binding((LinearLayout) rootView, jButtonTare,
          lbBerryAverageWeightLabel, lbBerryAverageWeightValue, lbCorrectWeight, lbDescription,
          lbErrorMessage, lbOrigin, lbOverWeight, lbRange, lbSku, lbSpeciesName, lbUnderWeight,
          lbVariety, pieChart);
    }
    // getResourceName gives the package:type/entry form, for example
    // "com.lanrazo.countberry:id/pieChart", so the message names the id instead of its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
