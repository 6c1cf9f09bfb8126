/*
 * Wraps an inflated activity_home_right_container2 tree in typed final references to two image
 * buttons and a RecyclerView under a LinearLayout root. inflate builds the tree and hands it to
 * bind, which resolves the three ids in order and throws, naming the first one missing.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class ActivityHomeRightContainer2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton jButtonClose;

  @NonNull
  public final AppCompatImageButton jButtonMenu;

  /**
   * bind sets neither an adapter nor a layout manager here. A RecyclerView lays out no items until
   * it has both, so callers or the layout must supply them.
   */
  @NonNull
  public final RecyclerView recycler;

  private ActivityHomeRightContainer2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton jButtonClose, @NonNull AppCompatImageButton jButtonMenu,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.jButtonClose = jButtonClose;
    this.jButtonMenu = jButtonMenu;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeRightContainer2Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; without a parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeRightContainer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attaching waits for attachToParent;
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_home_right_container2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeRightContainer2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.jButtonClose;
      // Both buttons must be AppCompatImageButton or a subclass; a plain ImageButton at these ids
      // makes the assignment throw ClassCastException.
      AppCompatImageButton jButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (jButtonClose == null) {
        break missingId;
      }

      id = R.id.jButtonMenu;
      AppCompatImageButton jButtonMenu = ViewBindings.findChildViewById(rootView, id);
      if (jButtonMenu == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new ActivityHomeRightContainer2Binding((LinearLayout) rootView, jButtonClose,
          jButtonMenu, recycler);
    }
    // Resolves the id to a name such as "com.lanrazo.countberry:id/recycler" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
