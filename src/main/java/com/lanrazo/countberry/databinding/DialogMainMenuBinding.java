/*
 * Binds the views of the dialog_main_menu layout: a LinearLayout root holding an image button and
 * four buttons. inflate builds the layout and calls bind, which finds the five children by id,
 * stops with an exception at the first one missing, and hands them to the private constructor.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class DialogMainMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton close;

  @NonNull
  public final AppCompatButton configuration;

  @NonNull
  public final AppCompatButton origin;

  @NonNull
  public final AppCompatButton sku;

  @NonNull
  public final AppCompatButton variety;

  /**
   * Reached only from bind, once all five children have been found.
   */
  private DialogMainMenuBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton close, @NonNull AppCompatButton configuration,
      @NonNull AppCompatButton origin, @NonNull AppCompatButton sku,
      @NonNull AppCompatButton variety) {
    this.rootView = rootView;
    this.close = close;
    this.configuration = configuration;
    this.origin = origin;
    this.sku = sku;
    this.variety = variety;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The result is unattached; the caller adds getRoot() to a window or container.
   */
  @NonNull
  public static DialogMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root rather than parent. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so a break out of this block reports exactly the view that was
    // missing.
    missingId: {
      id = R.id.close;
      // close must be an image button; an ordinary button with this id fails the cast on
      // assignment.
      AppCompatImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.configuration;
      AppCompatButton configuration = ViewBindings.findChildViewById(rootView, id);
      if (configuration == null) {
        break missingId;
      }

      id = R.id.origin;
      AppCompatButton origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.sku;
      AppCompatButton sku = ViewBindings.findChildViewById(rootView, id);
      if (sku == null) {
        break missingId;
      }

      id = R.id.variety;
      AppCompatButton variety = ViewBindings.findChildViewById(rootView, id);
      if (variety == null) {
        break missingId;
      }

      return new DialogMainMenuBinding((LinearLayout) rootView, close, configuration, origin, sku,
          variety);
    }
    // For example, if origin is absent, close and configuration were found, sku and variety were
    // never checked, and the message ends with package:id/origin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
