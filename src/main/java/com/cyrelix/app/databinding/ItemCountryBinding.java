/*
 * Gives typed access to the item_country layout: three TextViews (textViewCountryCode,
 * textViewCountryName, textViewFalg), plus the root ConstraintLayout exposed as itemCountry. The
 * inflate overloads only create the tree and call bind. bind resolves the three children in order
 * and throws a NullPointerException naming the first absent id.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemCountry;

  @NonNull
  public final TextView textViewCountryCode;

  @NonNull
  public final TextView textViewCountryName;

  @NonNull
  public final TextView textViewFalg;

  private ItemCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemCountry, @NonNull TextView textViewCountryCode,
      @NonNull TextView textViewCountryName, @NonNull TextView textViewFalg) {
    this.rootView = rootView;
    this.itemCountry = itemCountry;
    this.textViewCountryCode = textViewCountryCode;
    this.textViewCountryName = textViewCountryName;
    this.textViewFalg = textViewFalg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent then calls addView on it, so
    // the parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // itemCountry and getRoot return the same object; no lookup is done for it.
      ConstraintLayout itemCountry = (ConstraintLayout) rootView;

      id = R.id.textViewCountryCode;
      TextView textViewCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountryCode == null) {
        break missingId;
      }

      id = R.id.textViewCountryName;
      TextView textViewCountryName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountryName == null) {
        break missingId;
      }

      id = R.id.textViewFalg;
      // The view type is fixed by the declaration, so a non-TextView with this id throws
      // ClassCastException at this assignment.
      TextView textViewFalg = ViewBindings.findChildViewById(rootView, id);
      if (textViewFalg == null) {
        break missingId;
      }

      return new ItemCountryBinding((ConstraintLayout) rootView, itemCountry, textViewCountryCode,
          textViewCountryName, textViewFalg);
    }
    // id is the one whose lookup returned null, so the message names exactly that view in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
