/*
 * Binds the configurations_adapter layout: a LinearLayout root holding the TextView description,
 * the ImageView icon, the TextView keyNumber and a second LinearLayout, lbContainer. Callers
 * either inflate the layout, optionally into a parent, or bind an existing root. bind checks the
 * four children in field order before building the holder, so each public field is non-null once
 * an instance exists.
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

public final class ConfigurationsAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView keyNumber;

  /**
   * lbContainer and rootView are both LinearLayouts but are held in separate fields. getRoot
   * returns rootView, never lbContainer.
   */
  @NonNull
  public final LinearLayout lbContainer;

  private ConfigurationsAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView keyNumber,
      @NonNull LinearLayout lbContainer) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.keyNumber = keyNumber;
    this.lbContainer = lbContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigurationsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigurationsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout parameters and attached only through addView.
    // That call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.configurations_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigurationsAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      // A view with this ID that is not an ImageView fails at this assignment with
      // ClassCastException from the generic lookup, not with the missing-view message.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.keyNumber;
      TextView keyNumber = ViewBindings.findChildViewById(rootView, id);
      if (keyNumber == null) {
        break missingId;
      }

      id = R.id.lbContainer;
      LinearLayout lbContainer = ViewBindings.findChildViewById(rootView, id);
      if (lbContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children were found, so a wrong root
      // type surfaces as ClassCastException here.
      return new ConfigurationsAdapterBinding((LinearLayout) rootView, description, icon, keyNumber,
          lbContainer);
    }
    // This line is reached only through a break, so id holds the first absent ID in the order
    // description, icon, keyNumber, lbContainer. If icon and keyNumber are both absent, only icon
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
