/*
 * Inflates or wraps the item_speed_dial layout and gives typed access to twelve views: two
 * constraint Groups, an add icon, two circular contact images, a nested menu layout, several
 * heading and subheading texts, a number label and a border view. Both inflate paths hand the root
 * to bind, which resolves every child by ID in a fixed order and stops at the first one absent,
 * throwing with its resource name. Paired fields such as imgViewContact and imgViewContactElse are
 * distinct views with distinct IDs, each looked up separately.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;
import com.cyrelix.app.customviews.HeadingTextView;
import com.cyrelix.app.customviews.SubHeadingTextView;
import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemSpeedDialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; its visibility is applied to every view it
   * references, so visibility set directly on one of those views can be replaced when the group's
   * visibility is applied.
   */
  @NonNull
  public final Group contactGroup;

  @NonNull
  public final Group contactGroupElse;

  @NonNull
  public final ImageView iconAdd;

  @NonNull
  public final CircleImageView imgViewContact;

  @NonNull
  public final CircleImageView imgViewContactElse;

  /**
   * Found below the root, so it is a nested ConstraintLayout distinct from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout lytMenu;

  @NonNull
  public final HeadingTextView textViewName;

  @NonNull
  public final SubHeadingTextView textViewPhoneNo;

  @NonNull
  public final HeadingTextView textViewVoicemail;

  @NonNull
  public final HeadingTextView textViewVoicemailElse;

  /**
   * A MaterialTextView, unlike the custom heading and subheading views used for the other texts.
   */
  @NonNull
  public final MaterialTextView tvNumber;

  /**
   * Plain View; only View-level calls apply to it without a cast.
   */
  @NonNull
  public final View viewBorder;

  private ItemSpeedDialBinding(@NonNull ConstraintLayout rootView, @NonNull Group contactGroup,
      @NonNull Group contactGroupElse, @NonNull ImageView iconAdd,
      @NonNull CircleImageView imgViewContact, @NonNull CircleImageView imgViewContactElse,
      @NonNull ConstraintLayout lytMenu, @NonNull HeadingTextView textViewName,
      @NonNull SubHeadingTextView textViewPhoneNo, @NonNull HeadingTextView textViewVoicemail,
      @NonNull HeadingTextView textViewVoicemailElse, @NonNull MaterialTextView tvNumber,
      @NonNull View viewBorder) {
    this.rootView = rootView;
    this.contactGroup = contactGroup;
    this.contactGroupElse = contactGroupElse;
    this.iconAdd = iconAdd;
    this.imgViewContact = imgViewContact;
    this.imgViewContactElse = imgViewContactElse;
    this.lytMenu = lytMenu;
    this.textViewName = textViewName;
    this.textViewPhoneNo = textViewPhoneNo;
    this.textViewVoicemail = textViewVoicemail;
    this.textViewVoicemailElse = textViewVoicemailElse;
    this.tvNumber = tvNumber;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; with attachToParent true the parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.item_speed_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedDialBinding bind(@NonNull View rootView) {
    int id;
    // All twelve lookups share this block: each sets id before searching, so a break leaves id on
    // the first missing view, e.g. if only textViewPhoneNo is absent, the message names its
    // resource and the four later views are never searched.
    missingId: {
      id = R.id.contactGroup;
      Group contactGroup = ViewBindings.findChildViewById(rootView, id);
      if (contactGroup == null) {
        break missingId;
      }

      id = R.id.contactGroupElse;
      Group contactGroupElse = ViewBindings.findChildViewById(rootView, id);
      if (contactGroupElse == null) {
        break missingId;
      }

      id = R.id.iconAdd;
      ImageView iconAdd = ViewBindings.findChildViewById(rootView, id);
      if (iconAdd == null) {
        break missingId;
      }

      id = R.id.imgViewContact;
      CircleImageView imgViewContact = ViewBindings.findChildViewById(rootView, id);
      if (imgViewContact == null) {
        break missingId;
      }

      id = R.id.imgViewContactElse;
      CircleImageView imgViewContactElse = ViewBindings.findChildViewById(rootView, id);
      if (imgViewContactElse == null) {
        break missingId;
      }

      id = R.id.lytMenu;
      ConstraintLayout lytMenu = ViewBindings.findChildViewById(rootView, id);
      if (lytMenu == null) {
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

      id = R.id.textViewVoicemail;
      HeadingTextView textViewVoicemail = ViewBindings.findChildViewById(rootView, id);
      if (textViewVoicemail == null) {
        break missingId;
      }

      id = R.id.textViewVoicemailElse;
      HeadingTextView textViewVoicemailElse = ViewBindings.findChildViewById(rootView, id);
      if (textViewVoicemailElse == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      MaterialTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.viewBorder;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // The root cast happens only after every child is found; a root of another type throws
      // ClassCastException here.
      return new ItemSpeedDialBinding((ConstraintLayout) rootView, contactGroup, contactGroupElse,
          iconAdd, imgViewContact, imgViewContactElse, lytMenu, textViewName, textViewPhoneNo,
          textViewVoicemail, textViewVoicemailElse, tvNumber, viewBorder);
    }
    // Resolves the numeric ID to its package:type/name form so the exception text names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
