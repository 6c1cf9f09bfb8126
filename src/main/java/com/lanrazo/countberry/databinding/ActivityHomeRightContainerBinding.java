/*
 * Gives typed access to the activity_home_right_container layout: a LinearLayout root plus seven
 * required children, including a RecyclerView and an ImageView. Callers reach it either through
 * inflate, which builds the tree, or through bind on a view that already exists; both paths end in
 * bind's ordered id lookups. Construction happens only when every lookup finds a view, so the
 * fields of a returned instance are never null. A missing child ends in a NullPointerException
 * carrying its resource name.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class ActivityHomeRightContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final AppCompatButton jButtonLogin;

  public final AppCompatImageButton jButtonMenu;

  @NonNull
  public final TextView lbDniOperator;

  @NonNull
  public final TextView lbLastServerSyncMessage;

  @NonNull
  public final TextView lbOperator;

  @NonNull
  public final ImageView lbQrCode;

  @NonNull
  public final RecyclerView recycler;

  private ActivityHomeRightContainerBinding(@NonNull LinearLayout rootView,
      AppCompatButton jButtonLogin, AppCompatImageButton jButtonMenu,
      @NonNull TextView lbDniOperator, @NonNull TextView lbLastServerSyncMessage,
      @NonNull TextView lbOperator, @NonNull ImageView lbQrCode, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.jButtonLogin = jButtonLogin;
    this.jButtonMenu = jButtonMenu;
    this.lbDniOperator = lbDniOperator;
    this.lbLastServerSyncMessage = lbLastServerSyncMessage;
    this.lbOperator = lbOperator;
    this.lbQrCode = lbQrCode;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeRightContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off, so the returned root has no parent and the
    // caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeRightContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so the parent only supplies LayoutParams. Attaching
    // happens through addView, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.activity_home_right_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeRightContainerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break reports the first missing view in this
    // order, e.g. "...: com.lanrazo.countberry:id/lbOperator".
    missingId: {
      id = R.id.jButtonLogin;
      AppCompatButton jButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (jButtonLogin == null) {
        break missingId;
      }

      id = R.id.jButtonMenu;
      AppCompatImageButton jButtonMenu = ViewBindings.findChildViewById(rootView, id);
      if (jButtonMenu == null) {
        break missingId;
      }

      id = R.id.lbDniOperator;
      TextView lbDniOperator = ViewBindings.findChildViewById(rootView, id);
      if (lbDniOperator == null) {
        break missingId;
      }

      id = R.id.lbLastServerSyncMessage;
      TextView lbLastServerSyncMessage = ViewBindings.findChildViewById(rootView, id);
      if (lbLastServerSyncMessage == null) {
        break missingId;
      }

      id = R.id.lbOperator;
      TextView lbOperator = ViewBindings.findChildViewById(rootView, id);
      if (lbOperator == null) {
        break missingId;
      }

      id = R.id.lbQrCode;
      ImageView lbQrCode = ViewBindings.findChildViewById(rootView, id);
      if (lbQrCode == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only after the last lookup; a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-view message.
      return new ActivityHomeRightContainerBinding((LinearLayout) rootView, jButtonLogin,
          jButtonMenu, lbDniOperator, lbLastServerSyncMessage, lbOperator, lbQrCode, recycler);
    }
    // Resolving the name needs the root's Resources; the message is the fixed prefix joined to
    // that name by concat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
