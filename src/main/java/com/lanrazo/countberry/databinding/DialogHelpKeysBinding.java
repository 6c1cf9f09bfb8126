/*
 * Wraps the dialog_help_keys layout and exposes only its LinearLayout root through getRoot, with
 * no child views looked up.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrazo.countberry.R;

public final class DialogHelpKeysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogHelpKeysBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelpKeysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing here depends on the layout's children, so any content inside it is reached by
    // callers through getRoot.
    View root = inflater.inflate(R.layout.dialog_help_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpKeysBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null root. A non-null
    // root that is not a LinearLayout still fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogHelpKeysBinding((LinearLayout) rootView);
  }
}
