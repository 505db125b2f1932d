/*
 * Binds the item_contacts row layout: a CircleImageView, two heading-style texts and a
 * BodyTextView, with the root ConstraintLayout also exposed as contactsParentLayout. inflate
 * creates the view tree and bind fills the binding. bind checks the four children in order and
 * throws a NullPointerException that names the first missing id. The resulting object is immutable
 * and can only be obtained through the static factories, since the constructor is private.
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
import com.cyrelix.app.customviews.SubHeadingTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contactsParentLayout;

  @NonNull
  public final CircleImageView imgViewContact;

  @NonNull
  public final HeadingTextView textViewName;

  @NonNull
  public final SubHeadingTextView textViewPhoneNo;

  @NonNull
  public final BodyTextView textViewSearchQuery;

  private ItemContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactsParentLayout, @NonNull CircleImageView imgViewContact,
      @NonNull HeadingTextView textViewName, @NonNull SubHeadingTextView textViewPhoneNo,
      @NonNull BodyTextView textViewSearchQuery) {
    this.rootView = rootView;
    this.contactsParentLayout = contactsParentLayout;
    this.imgViewContact = imgViewContact;
    this.textViewName = textViewName;
    this.textViewPhoneNo = textViewPhoneNo;
    this.textViewSearchQuery = textViewSearchQuery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens below, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another class fails with
      // ClassCastException ahead of any missing-view report.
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

      id = R.id.textViewPhoneNo;
      SubHeadingTextView textViewPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneNo == null) {
        break missingId;
      }

      id = R.id.textViewSearchQuery;
      // This is the last check; if it passes, all four children exist and the constructor receives
      // no null.
      BodyTextView textViewSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearchQuery == null) {
        break missingId;
      }

      return new ItemContactsBinding((ConstraintLayout) rootView, contactsParentLayout,
          imgViewContact, textViewName, textViewPhoneNo, textViewSearchQuery);
    }
    // Only the first failure is reported. If textViewPhoneNo and textViewSearchQuery were both
    // absent, the message names textViewPhoneNo, because the break happens there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
