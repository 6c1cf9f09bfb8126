/*
 * Binds the views of the dialog_keypad layout into one object, so callers get typed references
 * instead of looking up ids themselves. Callers either inflate the layout through one of the
 * inflate methods or hand an existing root to bind. Both paths end in bind, which finds each
 * required child by id and passes them all to the private constructor. The fields hold the same
 * view instances the layout created, so changes made through them show on screen. A layout change
 * that drops or retypes one of these views surfaces as an exception in bind.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class DialogKeypadBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton clear;

  @NonNull
  public final AppCompatButton close;

  @NonNull
  public final TextView description;

  /**
   * This is not a child lookup: bind assigns the root itself here, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatButton key0;

  @NonNull
  public final AppCompatButton key1;

  @NonNull
  public final AppCompatButton key2;

  @NonNull
  public final AppCompatButton key3;

  @NonNull
  public final AppCompatButton key4;

  @NonNull
  public final AppCompatButton key5;

  @NonNull
  public final AppCompatButton key6;

  @NonNull
  public final AppCompatButton key7;

  @NonNull
  public final AppCompatButton key8;

  @NonNull
  public final AppCompatButton key9;

  @NonNull
  public final AppCompatButton keyEnter;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView text;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private DialogKeypadBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton clear,
      @NonNull AppCompatButton close, @NonNull TextView description,
      @NonNull FrameLayout frameLayout, @NonNull AppCompatButton key0,
      @NonNull AppCompatButton key1, @NonNull AppCompatButton key2, @NonNull AppCompatButton key3,
      @NonNull AppCompatButton key4, @NonNull AppCompatButton key5, @NonNull AppCompatButton key6,
      @NonNull AppCompatButton key7, @NonNull AppCompatButton key8, @NonNull AppCompatButton key9,
      @NonNull AppCompatButton keyEnter, @NonNull ProgressBar progress, @NonNull TextView text) {
    this.rootView = rootView;
    this.clear = clear;
    this.close = close;
    this.description = description;
    this.frameLayout = frameLayout;
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyEnter = keyEnter;
    this.progress = progress;
    this.text = text;
  }

  /**
   * Always the top of the inflated tree, never a parent it was attached to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout parameters from a
   * container; the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static DialogKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static DialogKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters from parent while still
    // returning the layout's own root. Passing true would return parent, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.dialog_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views in a fixed order and stops at the first one it cannot find; views
   * after that one are not looked up.
   */
  @NonNull
  public static DialogKeypadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so after a break out of this labelled block it names the
    // view that was missing.
    missingId: {
      id = R.id.clear;
      AppCompatButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.key0;
      AppCompatButton key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key1;
      AppCompatButton key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      AppCompatButton key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key3;
      AppCompatButton key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key4;
      AppCompatButton key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key5;
      AppCompatButton key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key6;
      AppCompatButton key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key7;
      AppCompatButton key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key8;
      AppCompatButton key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key9;
      AppCompatButton key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.keyEnter;
      AppCompatButton keyEnter = ViewBindings.findChildViewById(rootView, id);
      if (keyEnter == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DialogKeypadBinding((FrameLayout) rootView, clear, close, description, frameLayout,
          key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, keyEnter, progress, text);
    }
    // For example, if key3 is not found, id is R.id.key3 here, and the message ends with that
    // resource's full name in the form package:id/key3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
