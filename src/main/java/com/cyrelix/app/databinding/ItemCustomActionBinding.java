/*
 * Binds the item_custom_action layout: an ImageView and a HeadingTextView inside a
 * ConstraintLayout root that is also exposed as customlist. bind checks add_icon and then
 * add_text, throwing a NullPointerException that names the first absent one, and only then casts
 * the root.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;
import com.cyrelix.app.customviews.HeadingTextView;

public final class ItemCustomActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final HeadingTextView addText;

  @NonNull
  public final ConstraintLayout customlist;

  private ItemCustomActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addIcon,
      @NonNull HeadingTextView addText, @NonNull ConstraintLayout customlist) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.addText = addText;
    this.customlist = customlist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the false flag leaves attaching to addView below.
    // That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_custom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomActionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.add_text;
      HeadingTextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      // This cast comes after both lookups, so a missing child is reported before a root of the
      // wrong class can fail. This field and getRoot refer to the same object.
      ConstraintLayout customlist = (ConstraintLayout) rootView;

      return new ItemCustomActionBinding((ConstraintLayout) rootView, addIcon, addText, customlist);
    }
    // If add_icon is absent, add_text is never looked up and the message names add_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
