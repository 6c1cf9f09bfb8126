/*
 * Binds the views of the dialog_update_configuration layout into one object with a typed field for
 * each of them: close and save buttons, two edit texts, six image buttons, two labels and a
 * progress bar. The inflate methods create the layout and hand its root to bind, and bind can also
 * wrap a root created elsewhere. bind looks up each required child by id in a fixed order, stops
 * with an exception at the first one missing, and passes the rest to the private constructor. The
 * fields point at the live views, so text typed into them and listeners set on them act on the
 * dialog shown under getRoot.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class DialogUpdateConfigurationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to FrameLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etFrom;

  @NonNull
  public final EditText etUntil;

  @NonNull
  public final AppCompatImageButton jbFromNegative;

  @NonNull
  public final AppCompatImageButton jbFromPositive;

  @NonNull
  public final AppCompatImageButton jbRangeNegative;

  @NonNull
  public final AppCompatImageButton jbRangePositive;

  @NonNull
  public final AppCompatImageButton jbUntilNegative;

  @NonNull
  public final AppCompatImageButton jbUntilPositive;

  @NonNull
  public final TextView lbDescription;

  @NonNull
  public final TextView lbWeightUnit;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so instances come only from bind, after all thirteen children have been found.
   */
  private DialogUpdateConfigurationBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull Button btnSave, @NonNull EditText etFrom,
      @NonNull EditText etUntil, @NonNull AppCompatImageButton jbFromNegative,
      @NonNull AppCompatImageButton jbFromPositive, @NonNull AppCompatImageButton jbRangeNegative,
      @NonNull AppCompatImageButton jbRangePositive, @NonNull AppCompatImageButton jbUntilNegative,
      @NonNull AppCompatImageButton jbUntilPositive, @NonNull TextView lbDescription,
      @NonNull TextView lbWeightUnit, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.etFrom = etFrom;
    this.etUntil = etUntil;
    this.jbFromNegative = jbFromNegative;
    this.jbFromPositive = jbFromPositive;
    this.jbRangeNegative = jbRangeNegative;
    this.jbRangePositive = jbRangePositive;
    this.jbUntilNegative = jbUntilNegative;
    this.jbUntilPositive = jbUntilPositive;
    this.lbDescription = lbDescription;
    this.lbWeightUnit = lbWeightUnit;
    this.progress = progress;
  }

  /**
   * Callers show this view to display the dialog.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and has no layout parameters from a
   * container; attaching it is up to the caller.
   */
  @NonNull
  public static DialogUpdateConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's root instead of parent, and bind needs that
    // root. parent is used only for layout parameters here, and must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_update_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that is missing. Views checked
   * after it are never looked up, so only one missing id is reported per call.
   */
  @NonNull
  public static DialogUpdateConfigurationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so when a break leaves this block it holds the id that
    // failed.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      // btnSave is declared as Button, so any Button subclass with this id passes the cast,
      // including AppCompatButton.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etFrom;
      // etFrom and etUntil must both be EditText views; a plain TextView with either id fails the
      // cast on assignment.
      EditText etFrom = ViewBindings.findChildViewById(rootView, id);
      if (etFrom == null) {
        break missingId;
      }

      id = R.id.etUntil;
      EditText etUntil = ViewBindings.findChildViewById(rootView, id);
      if (etUntil == null) {
        break missingId;
      }

      id = R.id.jbFromNegative;
      AppCompatImageButton jbFromNegative = ViewBindings.findChildViewById(rootView, id);
      if (jbFromNegative == null) {
        break missingId;
      }

      id = R.id.jbFromPositive;
      AppCompatImageButton jbFromPositive = ViewBindings.findChildViewById(rootView, id);
      if (jbFromPositive == null) {
        break missingId;
      }

      id = R.id.jbRangeNegative;
      AppCompatImageButton jbRangeNegative = ViewBindings.findChildViewById(rootView, id);
      if (jbRangeNegative == null) {
        break missingId;
      }

      id = R.id.jbRangePositive;
      AppCompatImageButton jbRangePositive = ViewBindings.findChildViewById(rootView, id);
      if (jbRangePositive == null) {
        break missingId;
      }

      id = R.id.jbUntilNegative;
      AppCompatImageButton jbUntilNegative = ViewBindings.findChildViewById(rootView, id);
      if (jbUntilNegative == null) {
        break missingId;
      }

      id = R.id.jbUntilPositive;
      AppCompatImageButton jbUntilPositive = ViewBindings.findChildViewById(rootView, id);
      if (jbUntilPositive == null) {
        break missingId;
      }

      id = R.id.lbDescription;
      TextView lbDescription = ViewBindings.findChildViewById(rootView, id);
      if (lbDescription == null) {
        break missingId;
      }

      id = R.id.lbWeightUnit;
      TextView lbWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (lbWeightUnit == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DialogUpdateConfigurationBinding((FrameLayout) rootView, btnClose, btnSave, etFrom,
          etUntil, jbFromNegative, jbFromPositive, jbRangeNegative, jbRangePositive,
          jbUntilNegative, jbUntilPositive, lbDescription, lbWeightUnit, progress);
    }
    // For example, if jbRangePositive is absent, the six views before it were found, and the
    // message ends with package:id/jbRangePositive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
