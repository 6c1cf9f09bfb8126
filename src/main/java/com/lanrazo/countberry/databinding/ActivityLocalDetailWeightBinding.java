/*
 * Binds the activity_local_detail_weight layout, whose root is a CoordinatorLayout holding one
 * required GridLayout. bind looks up the grid by id and, if it is found, exposes the root twice:
 * through getRoot() and through the main field. If the grid is not found, bind throws a
 * NullPointerException naming the id.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class ActivityLocalDetailWeightBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by the id grid_layout; the field name is spelled differently from the id.
   */
  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final CoordinatorLayout main;

  private ActivityLocalDetailWeightBinding(@NonNull CoordinatorLayout rootView,
      @NonNull GridLayout gridLayout, @NonNull CoordinatorLayout main) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
    this.main = main;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalDetailWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalDetailWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_local_detail_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalDetailWeightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.grid_layout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      // Not a lookup: main is the root itself, cast after the grid is found, so a wrong root type
      // gives ClassCastException only once the grid check has passed.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      return new ActivityLocalDetailWeightBinding((CoordinatorLayout) rootView, gridLayout, main);
    }
    // Only grid_layout can reach this, since it is the one id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
