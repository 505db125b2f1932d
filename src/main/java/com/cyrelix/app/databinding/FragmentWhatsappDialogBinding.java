/*
 * Gives typed access to the twelve required views of its layout under a ConstraintLayout root: one
 * EditText, one ImageView, three nested ConstraintLayouts, six TextViews and one plain View.
 * inflate builds the tree and passes it to bind. bind resolves each id in a fixed order and builds
 * the object only when every lookup succeeds, throwing on the first missing id otherwise. After
 * that the fields never change, since all are final and the constructor is private.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;

public final class FragmentWhatsappDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The EditText is exposed directly, so reading or validating its text and adding any listeners
   * are the caller's job; bind only finds it.
   */
  @NonNull
  public final EditText editTextMobileNo;

  @NonNull
  public final ImageView imgIconOpen;

  /**
   * layoutSelectCountry, lytPhoneNo and mainMobileNumber are all typed ConstraintLayout. Changing
   * any of them to another layout class in the XML makes bind throw ClassCastException at its
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layoutSelectCountry;

  @NonNull
  public final ConstraintLayout lytPhoneNo;

  @NonNull
  public final ConstraintLayout mainMobileNumber;

  @NonNull
  public final TextView textViewDialCode;

  @NonNull
  public final TextView textViewDiscard;

  /**
   * Required like the rest, even though bind never changes its text or visibility. If it is
   * removed from the layout, bind throws.
   */
  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewSave;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Uses the txt prefix unlike the textView fields, and is bound to the id txtViewCountry exactly
   * as written.
   */
  @NonNull
  public final TextView txtViewCountry;

  /**
   * Typed as plain View, so the lookup accepts any view class under viewPhoneNumber.
   */
  @NonNull
  public final View viewPhoneNumber;

  private FragmentWhatsappDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextMobileNo, @NonNull ImageView imgIconOpen,
      @NonNull ConstraintLayout layoutSelectCountry, @NonNull ConstraintLayout lytPhoneNo,
      @NonNull ConstraintLayout mainMobileNumber, @NonNull TextView textViewDialCode,
      @NonNull TextView textViewDiscard, @NonNull TextView textViewError,
      @NonNull TextView textViewSave, @NonNull TextView textViewTitle,
      @NonNull TextView txtViewCountry, @NonNull View viewPhoneNumber) {
    this.rootView = rootView;
    this.editTextMobileNo = editTextMobileNo;
    this.imgIconOpen = imgIconOpen;
    this.layoutSelectCountry = layoutSelectCountry;
    this.lytPhoneNo = lytPhoneNo;
    this.mainMobileNumber = mainMobileNumber;
    this.textViewDialCode = textViewDialCode;
    this.textViewDiscard = textViewDiscard;
    this.textViewError = textViewError;
    this.textViewSave = textViewSave;
    this.textViewTitle = textViewTitle;
    this.txtViewCountry = txtViewCountry;
    this.viewPhoneNumber = viewPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsappDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsappDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent, if any, only supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.fragment_whatsapp_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsappDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Twelve lookups follow in field order. With editTextMobileNo found and both imgIconOpen and
      // textViewError absent, the error names imgIconOpen and nothing after it is checked.
      id = R.id.editTextMobileNo;
      EditText editTextMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextMobileNo == null) {
        break missingId;
      }

      id = R.id.imgIconOpen;
      ImageView imgIconOpen = ViewBindings.findChildViewById(rootView, id);
      if (imgIconOpen == null) {
        break missingId;
      }

      id = R.id.layoutSelectCountry;
      ConstraintLayout layoutSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectCountry == null) {
        break missingId;
      }

      id = R.id.lytPhoneNo;
      ConstraintLayout lytPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (lytPhoneNo == null) {
        break missingId;
      }

      id = R.id.mainMobileNumber;
      ConstraintLayout mainMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainMobileNumber == null) {
        break missingId;
      }

      id = R.id.textViewDialCode;
      TextView textViewDialCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialCode == null) {
        break missingId;
      }

      id = R.id.textViewDiscard;
      TextView textViewDiscard = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiscard == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.textViewSave;
      TextView textViewSave = ViewBindings.findChildViewById(rootView, id);
      if (textViewSave == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.txtViewCountry;
      TextView txtViewCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtViewCountry == null) {
        break missingId;
      }

      id = R.id.viewPhoneNumber;
      View viewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneNumber == null) {
        break missingId;
      }

      // Reached only when all twelve views were found. The root itself must be a ConstraintLayout
      // or this cast throws.
      return new FragmentWhatsappDialogBinding((ConstraintLayout) rootView, editTextMobileNo,
          imgIconOpen, layoutSelectCountry, lytPhoneNo, mainMobileNumber, textViewDialCode,
          textViewDiscard, textViewError, textViewSave, textViewTitle, txtViewCountry,
          viewPhoneNumber);
    }
    // The resource name, in package:id/entry form, makes the message name the absent view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
