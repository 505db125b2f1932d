/*
 * Inflates or wraps the item_pick_number layout and holds typed handles to its circular contact
 * image, name heading and search-query body text, plus the root ConstraintLayout exposed a second
 * time as contactsParentLayout. Inflation always goes through bind, which casts the root, looks up
 * the three children in a fixed order and throws with the resource name of the first one it cannot
 * find.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;
import com.cyrelix.app.customviews.BodyTextView;
import com.cyrelix.app.customviews.HeadingTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemPickNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here rather than searching for a child
   * view.
   */
  @NonNull
  public final ConstraintLayout contactsParentLayout;

  @NonNull
  public final CircleImageView imgViewContact;

  @NonNull
  public final HeadingTextView textViewName;

  @NonNull
  public final BodyTextView textViewSearchQuery;

  private ItemPickNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactsParentLayout, @NonNull CircleImageView imgViewContact,
      @NonNull HeadingTextView textViewName, @NonNull BodyTextView textViewSearchQuery) {
    this.rootView = rootView;
    this.contactsParentLayout = contactsParentLayout;
    this.imgViewContact = imgViewContact;
    this.textViewName = textViewName;
    this.textViewSearchQuery = textViewSearchQuery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since this inflate call never attaches and the
    // addView below runs only when the flag is set.
    View root = inflater.inflate(R.layout.item_pick_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs first, so a root of the wrong type throws ClassCastException before any
      // child lookup is tried.
      ConstraintLayout contactsParentLayout = (ConstraintLayout) rootView;

      id = R.id.imgViewContact;
      CircleImageView imgViewContact = ViewBindings.findChildViewById(rootView, id);
      if (imgViewContact == null) {
        break missingId;
      }

      id = R.id.textViewName;
      HeadingTextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewSearchQuery;
      BodyTextView textViewSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearchQuery == null) {
        break missingId;
      }

      return new ItemPickNumberBinding((ConstraintLayout) rootView, contactsParentLayout,
          imgViewContact, textViewName, textViewSearchQuery);
    }
    // Reached only by a break; getResourceName turns the numeric ID left in id into its
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
