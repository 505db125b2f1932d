/*
 * Binds the item_multiple_numbers layout: a HeadingTextView tvNumber and a BodyTextView
 * tvNumberLabel under a ConstraintLayout root that is also exposed as contactsParentLayout. The
 * inflate overloads build the tree and delegate to bind. bind casts the root, looks up the two
 * children in order and throws a NullPointerException naming the first missing id.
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

public final class ItemMultipleNumbersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contactsParentLayout;

  @NonNull
  public final HeadingTextView tvNumber;

  @NonNull
  public final BodyTextView tvNumberLabel;

  private ItemMultipleNumbersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactsParentLayout, @NonNull HeadingTextView tvNumber,
      @NonNull BodyTextView tvNumberLabel) {
    this.rootView = rootView;
    this.contactsParentLayout = contactsParentLayout;
    this.tvNumber = tvNumber;
    this.tvNumberLabel = tvNumberLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultipleNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultipleNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent makes the next line call
    // addView on it, so the parent must be non-null then.
    View root = inflater.inflate(R.layout.item_multiple_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultipleNumbersBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This field and getRoot are the same object. A non-ConstraintLayout root fails here before
      // either child is checked.
      ConstraintLayout contactsParentLayout = (ConstraintLayout) rootView;

      id = R.id.tvNumber;
      HeadingTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvNumberLabel;
      BodyTextView tvNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberLabel == null) {
        break missingId;
      }

      return new ItemMultipleNumbersBinding((ConstraintLayout) rootView, contactsParentLayout,
          tvNumber, tvNumberLabel);
    }
    // A layout without tvNumber breaks out at the first check, so the message names tvNumber even
    // if tvNumberLabel is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
