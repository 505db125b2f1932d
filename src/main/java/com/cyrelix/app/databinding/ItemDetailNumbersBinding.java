/*
 * Holds typed references for the item_detail_numbers layout: two text views, an ImageView and four
 * MaterialButtons named for SIM 1 and SIM 2 calls, SMS and WhatsApp. inflate builds the tree and
 * hands it to bind. bind resolves all eight children by id in a fixed order and throws a
 * NullPointerException naming the first one absent. Here constraintLayout is a child found by
 * lookup, not the root, so the root is reachable only through getRoot.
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
import com.cyrelix.app.customviews.SubHeadingTextView;
import com.google.android.material.button.MaterialButton;

public final class ItemDetailNumbersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout that is separate from rootView. bind requires a view with the id
   * constraintLayout to exist inside the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final MaterialButton matBtnCallSim1;

  @NonNull
  public final MaterialButton matBtnCallSim2;

  @NonNull
  public final MaterialButton matBtnSMS;

  @NonNull
  public final MaterialButton matBtnWhatsApp;

  @NonNull
  public final SubHeadingTextView textMobile;

  @NonNull
  public final HeadingTextView textViewNumber;

  /**
   * Takes the views already resolved by bind; the root arrives separately from constraintLayout.
   */
  private ItemDetailNumbersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imgCall,
      @NonNull MaterialButton matBtnCallSim1, @NonNull MaterialButton matBtnCallSim2,
      @NonNull MaterialButton matBtnSMS, @NonNull MaterialButton matBtnWhatsApp,
      @NonNull SubHeadingTextView textMobile, @NonNull HeadingTextView textViewNumber) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imgCall = imgCall;
    this.matBtnCallSim1 = matBtnCallSim1;
    this.matBtnCallSim2 = matBtnCallSim2;
    this.matBtnSMS = matBtnSMS;
    this.matBtnWhatsApp = matBtnWhatsApp;
    this.textMobile = textMobile;
    this.textViewNumber = textViewNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true, addView is called on
    // it, so it must not be null then.
    View root = inflater.inflate(R.layout.item_detail_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailNumbersBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      // Lookups run in field order, so this is the first id checked and the one reported when it
      // and any later views are absent.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imgCall;
      ImageView imgCall = ViewBindings.findChildViewById(rootView, id);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.matBtnCallSim1;
      // Both SIM buttons are required. A layout that lacks matBtnCallSim2 stops here, and its id
      // appears in the exception.
      MaterialButton matBtnCallSim1 = ViewBindings.findChildViewById(rootView, id);
      if (matBtnCallSim1 == null) {
        break missingId;
      }

      id = R.id.matBtnCallSim2;
      MaterialButton matBtnCallSim2 = ViewBindings.findChildViewById(rootView, id);
      if (matBtnCallSim2 == null) {
        break missingId;
      }

      id = R.id.matBtnSMS;
      MaterialButton matBtnSMS = ViewBindings.findChildViewById(rootView, id);
      if (matBtnSMS == null) {
        break missingId;
      }

      id = R.id.matBtnWhatsApp;
      MaterialButton matBtnWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (matBtnWhatsApp == null) {
        break missingId;
      }

      id = R.id.textMobile;
      SubHeadingTextView textMobile = ViewBindings.findChildViewById(rootView, id);
      if (textMobile == null) {
        break missingId;
      }

      id = R.id.textViewNumber;
      HeadingTextView textViewNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumber == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the root is not a ConstraintLayout. That
      // failure only shows once all eight children have been found.
      return new ItemDetailNumbersBinding((ConstraintLayout) rootView, constraintLayout, imgCall,
          matBtnCallSim1, matBtnCallSim2, matBtnSMS, matBtnWhatsApp, textMobile, textViewNumber);
    }
    // id holds the last value assigned before the break, which is the missing view.
    // getResourceName renders it as package:type/entry, for example ending in id/matBtnSMS.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
