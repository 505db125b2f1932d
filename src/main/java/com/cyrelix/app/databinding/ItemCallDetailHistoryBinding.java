/*
 * Gives typed access to the five views of the item_call_detail_history layout. Three of its text
 * fields use the project's BodyTextView, SubHeadingTextView and HeadingTextView classes. inflate
 * builds the tree and passes it to bind, which requires every id and throws on the first one
 * missing. Only then does it build the object around the ConstraintLayout root.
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
import com.cyrelix.app.customviews.BodyTextView;
import com.cyrelix.app.customviews.HeadingTextView;
import com.cyrelix.app.customviews.SubHeadingTextView;

public final class ItemCallDetailHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * imgViewCallType and simIcon are both ImageViews. bind sets no drawable on either, so their
   * images come from the layout or the caller.
   */
  @NonNull
  public final ImageView imgViewCallType;

  @NonNull
  public final ImageView simIcon;

  /**
   * The declared custom types are enforced: if the layout puts a plain TextView under one of these
   * ids, the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BodyTextView textViewCallDuration;

  @NonNull
  public final SubHeadingTextView textViewPhoneNo;

  @NonNull
  public final HeadingTextView textViewTime;

  private ItemCallDetailHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgViewCallType, @NonNull ImageView simIcon,
      @NonNull BodyTextView textViewCallDuration, @NonNull SubHeadingTextView textViewPhoneNo,
      @NonNull HeadingTextView textViewTime) {
    this.rootView = rootView;
    this.imgViewCallType = imgViewCallType;
    this.simIcon = simIcon;
    this.textViewCallDuration = textViewCallDuration;
    this.textViewPhoneNo = textViewPhoneNo;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallDetailHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallDetailHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Passing the parent with attachToParent false gives the row its
    // parent's layout params without adding it to the parent.
    View root = inflater.inflate(R.layout.item_call_detail_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallDetailHistoryBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Checked in field order. With imgViewCallType present and both simIcon and textViewTime
      // missing, the error names simIcon.
      id = R.id.imgViewCallType;
      ImageView imgViewCallType = ViewBindings.findChildViewById(rootView, id);
      if (imgViewCallType == null) {
        break missingId;
      }

      id = R.id.simIcon;
      ImageView simIcon = ViewBindings.findChildViewById(rootView, id);
      if (simIcon == null) {
        break missingId;
      }

      id = R.id.textViewCallDuration;
      BodyTextView textViewCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewCallDuration == null) {
        break missingId;
      }

      id = R.id.textViewPhoneNo;
      SubHeadingTextView textViewPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneNo == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      HeadingTextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      // The cast of the root happens only after all five lookups succeeded.
      return new ItemCallDetailHistoryBinding((ConstraintLayout) rootView, imgViewCallType, simIcon,
          textViewCallDuration, textViewPhoneNo, textViewTime);
    }
    // The package:id/entry name turns the numeric id into a readable NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
