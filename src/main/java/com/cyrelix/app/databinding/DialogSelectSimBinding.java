/*
 * Wraps the dialog_select_sim layout: a label, a radio group, and a remember checkbox inside its
 * own RelativeLayout holder, all under a LinearLayout root. inflate inflates the layout and
 * returns bind's result. bind casts the root first, then looks up the four children in order and
 * throws a NullPointerException naming the first missing one.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;

public final class DialogSelectSimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as getRoot(): bind fills it with the cast root, not with a lookup.
   */
  @NonNull
  public final LinearLayout selectSimHolder;

  @NonNull
  public final TextView selectSimLabel;

  @NonNull
  public final RadioGroup selectSimRadioGroup;

  @NonNull
  public final AppCompatCheckBox selectSimRemember;

  @NonNull
  public final RelativeLayout selectSimRememberHolder;

  /**
   * Private; bind calls it only after all four lookups return non-null, so no field is null.
   */
  private DialogSelectSimBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout selectSimHolder, @NonNull TextView selectSimLabel,
      @NonNull RadioGroup selectSimRadioGroup, @NonNull AppCompatCheckBox selectSimRemember,
      @NonNull RelativeLayout selectSimRememberHolder) {
    this.rootView = rootView;
    this.selectSimHolder = selectSimHolder;
    this.selectSimLabel = selectSimLabel;
    this.selectSimRadioGroup = selectSimRadioGroup;
    this.selectSimRemember = selectSimRemember;
    this.selectSimRememberHolder = selectSimRememberHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectSimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the LinearLayout root, and parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_select_sim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSimBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child is present.
      LinearLayout selectSimHolder = (LinearLayout) rootView;

      id = R.id.select_sim_label;
      TextView selectSimLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectSimLabel == null) {
        break missingId;
      }

      id = R.id.select_sim_radio_group;
      RadioGroup selectSimRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectSimRadioGroup == null) {
        break missingId;
      }

      // The checkbox is searched from the root, not from its holder, so it is found anywhere below
      // the root. If both it and its holder are missing, select_sim_remember is reported because
      // it is checked first.
      id = R.id.select_sim_remember;
      AppCompatCheckBox selectSimRemember = ViewBindings.findChildViewById(rootView, id);
      if (selectSimRemember == null) {
        break missingId;
      }

      id = R.id.select_sim_remember_holder;
      RelativeLayout selectSimRememberHolder = ViewBindings.findChildViewById(rootView, id);
      if (selectSimRememberHolder == null) {
        break missingId;
      }

      return new DialogSelectSimBinding((LinearLayout) rootView, selectSimHolder, selectSimLabel,
          selectSimRadioGroup, selectSimRemember, selectSimRememberHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
