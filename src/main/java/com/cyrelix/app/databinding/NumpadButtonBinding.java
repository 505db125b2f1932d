/*
 * Inflates numpad_button into a required parent, attaching it at once, and binds by searching that
 * parent, so the parent rather than the inflated layout becomes the binding's root. There is only
 * a two-argument inflate and no attach flag. bind looks up six required IDs in a fixed order and
 * throws with the resource name of the first one it cannot find.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;
import com.cyrelix.app.customviews.DialPadNumberView;
import com.cyrelix.app.customviews.DialPadTextView;

public final class NumpadButtonBinding implements ViewBinding {
  /**
   * Typed View because it is whatever parent was passed to inflate or whatever view was given to
   * bind; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  /**
   * A ConstraintLayout Guideline is an invisible positioning aid that other views in the layout
   * can be constrained to; it is never drawn.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final DialPadTextView numpadEnglishLetters;

  @NonNull
  public final DialPadNumberView numpadNumber;

  @NonNull
  public final DialPadTextView numpadOtherLetters;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout textLayout;

  private NumpadButtonBinding(@NonNull View rootView, @NonNull Guideline guideline3,
      @NonNull DialPadTextView numpadEnglishLetters, @NonNull DialPadNumberView numpadNumber,
      @NonNull DialPadTextView numpadOtherLetters, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.guideline3 = guideline3;
    this.numpadEnglishLetters = numpadEnglishLetters;
    this.numpadNumber = numpadNumber;
    this.numpadOtherLetters = numpadOtherLetters;
    this.parentLayout = parentLayout;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NumpadButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating because this inflate call attaches to it and bind
    // then uses it as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent when parent is non-null, so the attach happens
    // here and the return value is not needed.
    inflater.inflate(R.layout.numpad_button, parent);
    // bind receives the parent, so the lookups search everything under it, not only what was just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static NumpadButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.numpad_english_letters;
      DialPadTextView numpadEnglishLetters = ViewBindings.findChildViewById(rootView, id);
      if (numpadEnglishLetters == null) {
        break missingId;
      }

      id = R.id.numpad_number;
      DialPadNumberView numpadNumber = ViewBindings.findChildViewById(rootView, id);
      if (numpadNumber == null) {
        break missingId;
      }

      id = R.id.numpad_other_letters;
      DialPadTextView numpadOtherLetters = ViewBindings.findChildViewById(rootView, id);
      if (numpadOtherLetters == null) {
        break missingId;
      }

      // parent_layout is searched below the root, so parentLayout is a ConstraintLayout inside the
      // passed parent, not the parent itself.
      id = R.id.parent_layout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View type is accepted as long as all six children
      // are found under it.
      return new NumpadButtonBinding(rootView, guideline3, numpadEnglishLetters, numpadNumber,
          numpadOtherLetters, parentLayout, textLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
