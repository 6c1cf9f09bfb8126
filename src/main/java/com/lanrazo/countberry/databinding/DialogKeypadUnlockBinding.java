/*
 * Binds the views of the dialog_keypad_unlock layout into one object with a typed public field per
 * view: the keys, clear, close, enter, a progress bar, a text view and two radio buttons. The
 * inflate methods create the layout and then call bind; bind can also wrap a root that was
 * inflated elsewhere. bind looks up every required child by id in a fixed order and passes them
 * all to the private constructor, or throws if one is absent. Nothing is copied, so the fields
 * refer to the live views in the tree under getRoot.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class DialogKeypadUnlockBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as frameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton clear;

  @NonNull
  public final AppCompatButton close;

  /**
   * Filled by bind with the root view itself rather than a separately found child.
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
  public final RadioButton rbPin;

  @NonNull
  public final RadioButton rbUserCode;

  @NonNull
  public final TextView text;

  /**
   * Private, so every instance comes from bind, after all nineteen views have been found.
   */
  private DialogKeypadUnlockBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton clear,
      @NonNull AppCompatButton close, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatButton key0, @NonNull AppCompatButton key1, @NonNull AppCompatButton key2,
      @NonNull AppCompatButton key3, @NonNull AppCompatButton key4, @NonNull AppCompatButton key5,
      @NonNull AppCompatButton key6, @NonNull AppCompatButton key7, @NonNull AppCompatButton key8,
      @NonNull AppCompatButton key9, @NonNull AppCompatButton keyEnter,
      @NonNull ProgressBar progress, @NonNull RadioButton rbPin, @NonNull RadioButton rbUserCode,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.clear = clear;
    this.close = close;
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
    this.rbPin = rbPin;
    this.rbUserCode = rbUserCode;
    this.text = text;
  }

  /**
   * Callers show this view, for example as a dialog's content, to display the keypad.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and without parent layout parameters; attaching getRoot() is left to the
   * caller.
   */
  @NonNull
  public static DialogKeypadUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is then never called.
   */
  @NonNull
  public static DialogKeypadUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's root instead of
    // parent, which is the view bind needs. Attaching happens just below, and only if asked.
    View root = inflater.inflate(R.layout.dialog_keypad_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view whose id cannot be found under
   * rootView.
   */
  @NonNull
  public static DialogKeypadUnlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried, which
    // the code after the block uses to build the message.
    missingId: {
      id = R.id.clear;
      // The result is cast to the declared type on assignment, so a view with this id but a
      // different type throws ClassCastException instead of the missing-view error.
      AppCompatButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a FrameLayout.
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

      // Both radio buttons are required: without either one, bind fails even though every key was
      // found.
      id = R.id.rbPin;
      RadioButton rbPin = ViewBindings.findChildViewById(rootView, id);
      if (rbPin == null) {
        break missingId;
      }

      id = R.id.rbUserCode;
      RadioButton rbUserCode = ViewBindings.findChildViewById(rootView, id);
      if (rbUserCode == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DialogKeypadUnlockBinding((FrameLayout) rootView, clear, close, frameLayout, key0,
          key1, key2, key3, key4, key5, key6, key7, key8, key9, keyEnter, progress, rbPin,
          rbUserCode, text);
    }
    // Example: if rbUserCode is absent, all earlier lookups succeeded, id equals R.id.rbUserCode,
    // and the message names it as package:id/rbUserCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
