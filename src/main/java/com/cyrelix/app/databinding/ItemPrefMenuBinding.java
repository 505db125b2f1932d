/*
 * Inflates or wraps the item_pref_menu layout and exposes a checkbox, a nested menu layout, title
 * and summary texts and a border view as typed fields for a row. bind checks all five children in
 * order and throws naming the first absent ID; otherwise the instance keeps the views it found,
 * and getRoot returns the outer ConstraintLayout.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;
import com.cyrelix.app.customviews.HeadingTextView;
import com.cyrelix.app.customviews.SubHeadingTextView;

public final class ItemPrefMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxOption;

  /**
   * Found by searching below the root, so this is a ConstraintLayout nested inside the root, not
   * the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout lytMenu;

  @NonNull
  public final SubHeadingTextView textViewSummary;

  @NonNull
  public final HeadingTextView textViewTitle;

  /**
   * Typed as plain View, so only View methods such as visibility or background are available on it
   * without a cast.
   */
  @NonNull
  public final View viewBorder;

  private ItemPrefMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxOption, @NonNull ConstraintLayout lytMenu,
      @NonNull SubHeadingTextView textViewSummary, @NonNull HeadingTextView textViewTitle,
      @NonNull View viewBorder) {
    this.rootView = rootView;
    this.checkBoxOption = checkBoxOption;
    this.lytMenu = lytMenu;
    this.textViewSummary = textViewSummary;
    this.textViewTitle = textViewTitle;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrefMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrefMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, parent must be non-null for
    // the addView that follows.
    View root = inflater.inflate(R.layout.item_pref_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrefMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are missing: with checkBoxOption
      // present and lytMenu absent, id holds R.id.lytMenu at the break and that resource name
      // appears in the exception, and the three later views are never searched.
      id = R.id.checkBoxOption;
      CheckBox checkBoxOption = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOption == null) {
        break missingId;
      }

      id = R.id.lytMenu;
      ConstraintLayout lytMenu = ViewBindings.findChildViewById(rootView, id);
      if (lytMenu == null) {
        break missingId;
      }

      id = R.id.textViewSummary;
      SubHeadingTextView textViewSummary = ViewBindings.findChildViewById(rootView, id);
      if (textViewSummary == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      HeadingTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.viewBorder;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      return new ItemPrefMenuBinding((ConstraintLayout) rootView, checkBoxOption, lytMenu,
          textViewSummary, textViewTitle, viewBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
