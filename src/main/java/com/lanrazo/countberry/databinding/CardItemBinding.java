/*
 * Wraps the card_item layout, whose root is a MaterialCardView holding the TextViews tvDetails,
 * tvTitle and tvTotalWeight. inflate builds the tree and hands it to bind. bind resolves the three
 * children in a fixed order and builds the holder only when all three are present, otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.lanrazo.countberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanrazo.countberry.R;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalWeight;

  private CardItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvDetails,
      @NonNull TextView tvTitle, @NonNull TextView tvTotalWeight) {
    this.rootView = rootView;
    this.tvDetails = tvDetails;
    this.tvTitle = tvTitle;
    this.tvTotalWeight = tvTotalWeight;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. If attachToParent is true, parent must be
    // non-null, because addView is called on it after inflation.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs use underscores while the fields use camel case. Renaming an ID in the layout
      // changes the R.id constant referenced here, not the field name.
      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_weight;
      TextView tvTotalWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWeight == null) {
        break missingId;
      }

      // The cast succeeds only when the root is a MaterialCardView. Any other root type throws
      // ClassCastException after all three children were already found.
      return new CardItemBinding((MaterialCardView) rootView, tvDetails, tvTitle, tvTotalWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
