/*
 * Resolves the views of activity_contact_detail into fields: inflate builds the tree from the
 * layout, bind searches it for eight views and passes them to the private constructor, and getRoot
 * hands back the top view. Three fields use special classes, the library's CircleImageView and the
 * app's HeadingTextView and BodyTextView, so the layout must declare those exact classes for bind
 * to succeed.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;
import com.cyrelix.app.customviews.BodyTextView;
import com.cyrelix.app.customviews.HeadingTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds direct references to the views of the activity_contact_detail layout.
 * Every public field is non-null, because bind refuses to construct an instance when any lookup
 * fails.
 */
public final class ActivityContactDetailBinding implements ViewBinding {
  /**
   * The cast in bind makes a ConstraintLayout root a requirement of the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group crystalLayoutGroup;

  @NonNull
  public final ImageButton imgBtnEdit;

  /**
   * Typed as the CircleImageView library class, so the layout must use that class for this id.
   */
  @NonNull
  public final CircleImageView imgViewContact;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RecyclerView recViewHistory;

  @NonNull
  public final RecyclerView recViewNumbers;

  /**
   * HeadingTextView sets its font family and heading size in its own constructor, so the binding
   * needs no styling step for it.
   */
  @NonNull
  public final HeadingTextView textViewName;

  @NonNull
  public final BodyTextView textViewTotalCalls;

  private ActivityContactDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group crystalLayoutGroup, @NonNull ImageButton imgBtnEdit,
      @NonNull CircleImageView imgViewContact, @NonNull ImageView mainImage,
      @NonNull RecyclerView recViewHistory, @NonNull RecyclerView recViewNumbers,
      @NonNull HeadingTextView textViewName, @NonNull BodyTextView textViewTotalCalls) {
    this.rootView = rootView;
    this.crystalLayoutGroup = crystalLayoutGroup;
    this.imgBtnEdit = imgBtnEdit;
    this.imgViewContact = imgViewContact;
    this.mainImage = mainImage;
    this.recViewHistory = recViewHistory;
    this.recViewNumbers = recViewNumbers;
    this.textViewName = textViewName;
    this.textViewTotalCalls = textViewTotalCalls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the root itself, which bind needs; parent only
    // shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_contact_detail, parent, false);
    if (attachToParent) {
      // A null parent fails here, so attaching needs one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup first stores its id, which is what the message reports if the block is left
      // early.
      id = R.id.crystalLayoutGroup;
      Group crystalLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (crystalLayoutGroup == null) {
        break missingId;
      }

      id = R.id.imgBtnEdit;
      ImageButton imgBtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnEdit == null) {
        break missingId;
      }

      id = R.id.imgViewContact;
      // A view found here that is not a CircleImageView fails at this assignment with a
      // ClassCastException, before the null check.
      CircleImageView imgViewContact = ViewBindings.findChildViewById(rootView, id);
      if (imgViewContact == null) {
        break missingId;
      }

      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.recViewHistory;
      RecyclerView recViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (recViewHistory == null) {
        break missingId;
      }

      id = R.id.recViewNumbers;
      RecyclerView recViewNumbers = ViewBindings.findChildViewById(rootView, id);
      if (recViewNumbers == null) {
        break missingId;
      }

      id = R.id.textViewName;
      HeadingTextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewTotalCalls;
      BodyTextView textViewTotalCalls = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalCalls == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new ActivityContactDetailBinding((ConstraintLayout) rootView, crystalLayoutGroup,
          imgBtnEdit, imgViewContact, mainImage, recViewHistory, recViewNumbers, textViewName,
          textViewTotalCalls);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
