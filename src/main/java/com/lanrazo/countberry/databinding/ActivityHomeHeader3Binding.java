/*
 * Binds the activity_home_header3 layout: its LinearLayout root plus six child views found by id.
 * inflate builds the tree and calls bind, and bind checks each child in order and throws on the
 * first one missing. When all are present, the private constructor stores them in final fields
 * that callers read directly.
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

public final class ActivityHomeHeader3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDateTurn;

  @NonNull
  public final AppCompatButton jButtonSave;

  @NonNull
  public final ImageView lbLogo;

  @NonNull
  public final TextView lbWeightUnit;

  @NonNull
  public final LinearLayout llDateAndTypeTurn;

  @NonNull
  public final Spinner spTypeTurn;

  /**
   * Only bind calls this, and only once all six lookups have succeeded, so every field is
   * non-null.
   */
  private ActivityHomeHeader3Binding(@NonNull LinearLayout rootView, @NonNull EditText etDateTurn,
      @NonNull AppCompatButton jButtonSave, @NonNull ImageView lbLogo,
      @NonNull TextView lbWeightUnit, @NonNull LinearLayout llDateAndTypeTurn,
      @NonNull Spinner spTypeTurn) {
    this.rootView = rootView;
    this.etDateTurn = etDateTurn;
    this.jButtonSave = jButtonSave;
    this.lbLogo = lbLogo;
    this.lbWeightUnit = lbWeightUnit;
    this.llDateAndTypeTurn = llDateAndTypeTurn;
    this.spTypeTurn = spTypeTurn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeHeader3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but attached by hand afterwards, so bind receives the
   * layout's own root; a null parent with attachToParent true throws NullPointerException at
   * addView.
   */
  @NonNull
  public static ActivityHomeHeader3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_header3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeHeader3Binding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, report its resource name.
    int id;
    // Each failed lookup breaks out with id left at the child being checked; the block only
    // completes by returning the binding.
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

      id = R.id.lbLogo;
      ImageView lbLogo = ViewBindings.findChildViewById(rootView, id);
      if (lbLogo == null) {
        break missingId;
      }

      id = R.id.lbWeightUnit;
      TextView lbWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (lbWeightUnit == null) {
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

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityHomeHeader3Binding((LinearLayout) rootView, etDateTurn, jButtonSave,
          lbLogo, lbWeightUnit, llDateAndTypeTurn, spTypeTurn);
    }
    // For example, if lbLogo is missing, id still equals R.id.lbLogo here, and its full resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
