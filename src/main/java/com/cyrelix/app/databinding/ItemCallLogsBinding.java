/*
 * Holds typed references to the views of the item_call_logs layout, so row code can reach them
 * without repeated id lookups. Both inflate overloads create the view tree and pass its root to
 * bind. bind looks up each child by id and throws a NullPointerException naming the first id it
 * cannot find; otherwise it passes every view to the private constructor. The root
 * ConstraintLayout is exposed twice, through getRoot and as callLogsParentLayout, and both are the
 * same object. Every field is final, so a built binding never changes.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public final class ItemCallLogsBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the same object as callLogsParentLayout, because bind passes rootView for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout callLogsParentLayout;

  @NonNull
  public final ImageView imgViewCallType;

  @NonNull
  public final CircleImageView imgViewContact;

  @NonNull
  public final LinearLayout lytCallType;

  @NonNull
  public final ConstraintLayout lytStats;

  @NonNull
  public final ImageView simIcon;

  @NonNull
  public final HeadingTextView textViewCallCount;

  @NonNull
  public final BodyTextView textViewCallDate;

  @NonNull
  public final BodyTextView textViewCallDuration;

  @NonNull
  public final HeadingTextView textViewName;

  @NonNull
  public final SubHeadingTextView textViewPhoneNo;

  /**
   * Only called from bind, and only after every lookup has succeeded, so no argument is null when
   * it runs.
   */
  private ItemCallLogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout callLogsParentLayout, @NonNull ImageView imgViewCallType,
      @NonNull CircleImageView imgViewContact, @NonNull LinearLayout lytCallType,
      @NonNull ConstraintLayout lytStats, @NonNull ImageView simIcon,
      @NonNull HeadingTextView textViewCallCount, @NonNull BodyTextView textViewCallDate,
      @NonNull BodyTextView textViewCallDuration, @NonNull HeadingTextView textViewName,
      @NonNull SubHeadingTextView textViewPhoneNo) {
    this.rootView = rootView;
    this.callLogsParentLayout = callLogsParentLayout;
    this.imgViewCallType = imgViewCallType;
    this.imgViewContact = imgViewContact;
    this.lytCallType = lytCallType;
    this.lytStats = lytStats;
    this.simIcon = simIcon;
    this.textViewCallCount = textViewCallCount;
    this.textViewCallDate = textViewCallDate;
    this.textViewCallDuration = textViewCallDuration;
    this.textViewName = textViewName;
    this.textViewPhoneNo = textViewPhoneNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attaching is left to
    // the next step. With attachToParent true the parent must be non-null, since addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.item_call_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallLogsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This field is the root itself, with no lookup. A root that is not a ConstraintLayout fails
      // here with ClassCastException before any child is checked.
      ConstraintLayout callLogsParentLayout = (ConstraintLayout) rootView;

      id = R.id.imgViewCallType;
      // The result is cast to the declared type at assignment, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      ImageView imgViewCallType = ViewBindings.findChildViewById(rootView, id);
      if (imgViewCallType == null) {
        break missingId;
      }

      id = R.id.imgViewContact;
      CircleImageView imgViewContact = ViewBindings.findChildViewById(rootView, id);
      if (imgViewContact == null) {
        break missingId;
      }

      id = R.id.lytCallType;
      LinearLayout lytCallType = ViewBindings.findChildViewById(rootView, id);
      if (lytCallType == null) {
        break missingId;
      }

      id = R.id.lytStats;
      ConstraintLayout lytStats = ViewBindings.findChildViewById(rootView, id);
      if (lytStats == null) {
        break missingId;
      }

      id = R.id.simIcon;
      ImageView simIcon = ViewBindings.findChildViewById(rootView, id);
      if (simIcon == null) {
        break missingId;
      }

      id = R.id.textViewCallCount;
      HeadingTextView textViewCallCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCallCount == null) {
        break missingId;
      }

      id = R.id.textViewCallDate;
      BodyTextView textViewCallDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewCallDate == null) {
        break missingId;
      }

      id = R.id.textViewCallDuration;
      BodyTextView textViewCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewCallDuration == null) {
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

      return new ItemCallLogsBinding((ConstraintLayout) rootView, callLogsParentLayout,
          imgViewCallType, imgViewContact, lytCallType, lytStats, simIcon, textViewCallCount,
          textViewCallDate, textViewCallDuration, textViewName, textViewPhoneNo);
    }
    // Reached only through a break, so id holds the first missing view in lookup order. For
    // example, if simIcon and textViewName were both absent, the message names only simIcon, in
    // the package:type/entry form that getResourceName returns, ending in id/simIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
