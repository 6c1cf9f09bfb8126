/*
 * Binds the activity_log_app layout, a FrameLayout root holding an ExtendedFloatingActionButton, a
 * Switch, a ListView and a TextView. Either inflate overload builds the tree and passes its root
 * to bind. bind resolves the four children in order and builds the instance only when all are
 * present. A missing child aborts with a NullPointerException carrying that child's resource name,
 * so every field of a returned instance refers to a view in the same tree.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lanrazo.countberry.R;

public final class ActivityLogAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btnDelete;

  /**
   * Uses the platform android.widget.Switch type, so code that reads this field works with that
   * class.
   */
  @NonNull
  public final Switch isActiveLog;

  @NonNull
  public final ListView logListView;

  @NonNull
  public final TextView logTextView;

  private ActivityLogAppBinding(@NonNull FrameLayout rootView,
      @NonNull ExtendedFloatingActionButton btnDelete, @NonNull Switch isActiveLog,
      @NonNull ListView logListView, @NonNull TextView logTextView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.isActiveLog = isActiveLog;
    this.logListView = logListView;
    this.logTextView = logTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives LayoutParams only; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_log_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogAppBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the last id looked up, so the error names the first missing view, e.g. "...:
    // com.lanrazo.countberry:id/logListView".
    missingId: {
      id = R.id.btnDelete;
      ExtendedFloatingActionButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.isActiveLog;
      Switch isActiveLog = ViewBindings.findChildViewById(rootView, id);
      if (isActiveLog == null) {
        break missingId;
      }

      id = R.id.logListView;
      ListView logListView = ViewBindings.findChildViewById(rootView, id);
      if (logListView == null) {
        break missingId;
      }

      id = R.id.logTextView;
      TextView logTextView = ViewBindings.findChildViewById(rootView, id);
      if (logTextView == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all four lookups; a different root type throws
      // ClassCastException here.
      return new ActivityLogAppBinding((FrameLayout) rootView, btnDelete, isActiveLog, logListView,
          logTextView);
    }
    // The message is built only on failure, so the successful path never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
