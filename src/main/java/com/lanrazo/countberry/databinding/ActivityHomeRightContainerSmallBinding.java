/*
 * Maps the activity_home_right_container_small layout, a LinearLayout root with eight required
 * children, onto final fields. inflate builds the tree and hands its root to bind; bind can also
 * be called directly on an existing view. bind checks the children one by one in declaration order
 * and calls the private constructor only when all eight exist. Otherwise it throws a
 * NullPointerException with the missing id's resource name. ActivityHomeSmallBinding calls this
 * bind for its includedRight child, so a missing view here also stops that outer bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrazo.countberry.R;

public final class ActivityHomeRightContainerSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final AppCompatButton jButtonLogin;

  public final AppCompatButton jButtonSetting;

  @NonNull
  public final TextView lbDniOperator;

  @NonNull
  public final TextView lbLastServerSyncMessage;

  @NonNull
  public final TextView lbLastWeight;

  @NonNull
  public final TextView lbOperator;

  @NonNull
  public final ImageView lbQrCode;

  @NonNull
  public final TextView lbWorkDay;

  /**
   * Only bind calls this private constructor, passing the views in the order the lookups ran; it
   * stores them without checking them.
   */
  private ActivityHomeRightContainerSmallBinding(@NonNull LinearLayout rootView,
      AppCompatButton jButtonLogin, AppCompatButton jButtonSetting,
      @NonNull TextView lbDniOperator, @NonNull TextView lbLastServerSyncMessage,
      @NonNull TextView lbLastWeight, @NonNull TextView lbOperator, @NonNull ImageView lbQrCode,
      @NonNull TextView lbWorkDay) {
    this.rootView = rootView;
    this.jButtonLogin = jButtonLogin;
    this.jButtonSetting = jButtonSetting;
    this.lbDniOperator = lbDniOperator;
    this.lbLastServerSyncMessage = lbLastServerSyncMessage;
    this.lbLastWeight = lbLastWeight;
    this.lbOperator = lbOperator;
    this.lbQrCode = lbQrCode;
    this.lbWorkDay = lbWorkDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeRightContainerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() in a container
    // afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeRightContainerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only supplies LayoutParams for the root; attaching false here and
    // calling addView below keeps one path into bind. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_home_right_container_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeRightContainerSmallBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break reports the first missing view in this
    // order, e.g. "...: com.lanrazo.countberry:id/lbWorkDay".
    missingId: {
      id = R.id.jButtonLogin;
      AppCompatButton jButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (jButtonLogin == null) {
        break missingId;
      }

      id = R.id.jButtonSetting;
      AppCompatButton jButtonSetting = ViewBindings.findChildViewById(rootView, id);
      if (jButtonSetting == null) {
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

      id = R.id.lbLastWeight;
      TextView lbLastWeight = ViewBindings.findChildViewById(rootView, id);
      if (lbLastWeight == null) {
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

      id = R.id.lbWorkDay;
      TextView lbWorkDay = ViewBindings.findChildViewById(rootView, id);
      if (lbWorkDay == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a wrong root type shows up as ClassCastException only
      // once all eight children are found.
      return new ActivityHomeRightContainerSmallBinding((LinearLayout) rootView, jButtonLogin,
          jButtonSetting, lbDniOperator, lbLastServerSyncMessage, lbLastWeight, lbOperator, lbQrCode,
          lbWorkDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
