/*
 * Gives typed access to the views of the fragment_buy_pro layout, so callers need no id lookups of
 * their own. A caller gets an instance from inflate, which builds the view tree and hands it to
 * bind, or from bind directly when the tree already exists. bind finds each required child by id
 * in a fixed order and throws on the first one absent. Only when all are found does it pass them
 * to the private constructor. No state is kept besides the final view references, and getRoot
 * returns the same ConstraintLayout that bind received.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * Implements ViewBinding, so code that accepts any binding can reach the root through getRoot. The
 * 20 public fields below are the only other state.
 */
public final class FragmentBuyProBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout because
   * bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSubscribe;

  @NonNull
  public final MaterialButton buttonWatchAd;

  /**
   * lytFt1 to lytFt4 are four separate LinearLayouts, each under its own id. bind requires all
   * four, so deleting any of them from the layout makes binding throw.
   */
  @NonNull
  public final LinearLayout lytFt1;

  @NonNull
  public final LinearLayout lytFt2;

  @NonNull
  public final LinearLayout lytFt3;

  @NonNull
  public final LinearLayout lytFt4;

  /**
   * Declared as ConstraintLayout, so if the view under this id becomes another layout class, the
   * typed assignment in bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ConstraintLayout lytMonthlyPrice;

  @NonNull
  public final ConstraintLayout lytYearlyPrice;

  @NonNull
  public final MaterialButton matBtnClose;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textDialerPro;

  @NonNull
  public final TextView textMonthly;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewMonthlyPriceValue;

  @NonNull
  public final TextView textViewYearlyPriceValue;

  @NonNull
  public final TextView textYearly;

  /**
   * Bound to the id tv_billed_yearly. The field name is the camel-case form of that id, unlike the
   * other ids here, which already match their field names.
   */
  @NonNull
  public final TextView tvBilledYearly;

  @NonNull
  public final TextView tvMonthlyDesc;

  @NonNull
  public final TextView tvYearlyDesc;

  @NonNull
  public final TextView tvYearlyPerMonthPrice;

  private FragmentBuyProBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSubscribe, @NonNull MaterialButton buttonWatchAd,
      @NonNull LinearLayout lytFt1, @NonNull LinearLayout lytFt2, @NonNull LinearLayout lytFt3,
      @NonNull LinearLayout lytFt4, @NonNull ConstraintLayout lytMonthlyPrice,
      @NonNull ConstraintLayout lytYearlyPrice, @NonNull MaterialButton matBtnClose,
      @NonNull TextView textCancel, @NonNull TextView textDialerPro, @NonNull TextView textMonthly,
      @NonNull TextView textView, @NonNull TextView textViewMonthlyPriceValue,
      @NonNull TextView textViewYearlyPriceValue, @NonNull TextView textYearly,
      @NonNull TextView tvBilledYearly, @NonNull TextView tvMonthlyDesc,
      @NonNull TextView tvYearlyDesc, @NonNull TextView tvYearlyPerMonthPrice) {
    this.rootView = rootView;
    this.buttonSubscribe = buttonSubscribe;
    this.buttonWatchAd = buttonWatchAd;
    this.lytFt1 = lytFt1;
    this.lytFt2 = lytFt2;
    this.lytFt3 = lytFt3;
    this.lytFt4 = lytFt4;
    this.lytMonthlyPrice = lytMonthlyPrice;
    this.lytYearlyPrice = lytYearlyPrice;
    this.matBtnClose = matBtnClose;
    this.textCancel = textCancel;
    this.textDialerPro = textDialerPro;
    this.textMonthly = textMonthly;
    this.textView = textView;
    this.textViewMonthlyPriceValue = textViewMonthlyPriceValue;
    this.textViewYearlyPriceValue = textViewYearlyPriceValue;
    this.textYearly = textYearly;
    this.tvBilledYearly = tvBilledYearly;
    this.tvMonthlyDesc = tvMonthlyDesc;
    this.tvYearlyDesc = tvYearlyDesc;
    this.tvYearlyPerMonthPrice = tvYearlyPerMonthPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyProBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from any parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only supplies layout params for the root, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_buy_pro, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyProBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in declaration order, which decides the reported id when several are
      // missing. With buttonSubscribe present and both buttonWatchAd and lytFt1 absent, id still
      // holds buttonWatchAd at the break.
      id = R.id.buttonSubscribe;
      // findChildViewById searches the views below rootView, not rootView itself, and its generic
      // result is cast to the declared type on assignment.
      MaterialButton buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.buttonWatchAd;
      MaterialButton buttonWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (buttonWatchAd == null) {
        break missingId;
      }

      id = R.id.lytFt1;
      LinearLayout lytFt1 = ViewBindings.findChildViewById(rootView, id);
      if (lytFt1 == null) {
        break missingId;
      }

      id = R.id.lytFt2;
      LinearLayout lytFt2 = ViewBindings.findChildViewById(rootView, id);
      if (lytFt2 == null) {
        break missingId;
      }

      id = R.id.lytFt3;
      LinearLayout lytFt3 = ViewBindings.findChildViewById(rootView, id);
      if (lytFt3 == null) {
        break missingId;
      }

      id = R.id.lytFt4;
      LinearLayout lytFt4 = ViewBindings.findChildViewById(rootView, id);
      if (lytFt4 == null) {
        break missingId;
      }

      id = R.id.lytMonthlyPrice;
      ConstraintLayout lytMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (lytMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.lytYearlyPrice;
      ConstraintLayout lytYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (lytYearlyPrice == null) {
        break missingId;
      }

      id = R.id.matBtnClose;
      MaterialButton matBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (matBtnClose == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.textDialerPro;
      TextView textDialerPro = ViewBindings.findChildViewById(rootView, id);
      if (textDialerPro == null) {
        break missingId;
      }

      id = R.id.textMonthly;
      TextView textMonthly = ViewBindings.findChildViewById(rootView, id);
      if (textMonthly == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewMonthlyPriceValue;
      TextView textViewMonthlyPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewMonthlyPriceValue == null) {
        break missingId;
      }

      id = R.id.textViewYearlyPriceValue;
      TextView textViewYearlyPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewYearlyPriceValue == null) {
        break missingId;
      }

      id = R.id.textYearly;
      TextView textYearly = ViewBindings.findChildViewById(rootView, id);
      if (textYearly == null) {
        break missingId;
      }

      id = R.id.tv_billed_yearly;
      TextView tvBilledYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvBilledYearly == null) {
        break missingId;
      }

      id = R.id.tvMonthlyDesc;
      TextView tvMonthlyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyDesc == null) {
        break missingId;
      }

      id = R.id.tvYearlyDesc;
      TextView tvYearlyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyDesc == null) {
        break missingId;
      }

      id = R.id.tvYearlyPerMonthPrice;
      TextView tvYearlyPerMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPerMonthPrice == null) {
        break missingId;
      }

      // Reached only when all 20 lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentBuyProBinding((ConstraintLayout) rootView, buttonSubscribe, buttonWatchAd,
          lytFt1, lytFt2, lytFt3, lytFt4, lytMonthlyPrice, lytYearlyPrice, matBtnClose, textCancel,
          textDialerPro, textMonthly, textView, textViewMonthlyPriceValue, textViewYearlyPriceValue,
          textYearly, tvBilledYearly, tvMonthlyDesc, tvYearlyDesc, tvYearlyPerMonthPrice);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, so the
    // message names the view, ending in id/buttonWatchAd for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return contract of bind; any
    // views already found are discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
