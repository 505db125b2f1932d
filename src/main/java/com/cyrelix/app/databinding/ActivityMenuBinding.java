/*
 * Turns the activity_menu layout into typed references in the same way: inflate builds the tree
 * and hands its root to bind. bind checks six children in a fixed order and builds the object only
 * if all of them exist. Otherwise it throws a NullPointerException naming the first missing id.
 * The root must be a ConstraintLayout and is reachable only through getRoot, because this layout
 * has no separate root field.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group crystalLayoutGroup;

  @NonNull
  public final Guideline guidelineHandleMargin;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RecyclerView recViewMenu;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view;

  /**
   * Private; only bind calls it, after all six lookups have succeeded.
   */
  private ActivityMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group crystalLayoutGroup, @NonNull Guideline guidelineHandleMargin,
      @NonNull ImageView mainImage, @NonNull RecyclerView recViewMenu, @NonNull Toolbar toolbar,
      @NonNull View view) {
    this.rootView = rootView;
    this.crystalLayoutGroup = crystalLayoutGroup;
    this.guidelineHandleMargin = guidelineHandleMargin;
    this.mainImage = mainImage;
    this.recViewMenu = recViewMenu;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root; a true attachToParent is handled by the
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order, from crystalLayoutGroup to view, decides which id is reported when more
    // than one view is missing.
    missingId: {
      id = R.id.crystalLayoutGroup;
      Group crystalLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (crystalLayoutGroup == null) {
        break missingId;
      }

      id = R.id.guidelineHandleMargin;
      Guideline guidelineHandleMargin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHandleMargin == null) {
        break missingId;
      }

      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.recViewMenu;
      RecyclerView recViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (recViewMenu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast without a check; a layout whose root is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityMenuBinding((ConstraintLayout) rootView, crystalLayoutGroup,
          guidelineHandleMargin, mainImage, recViewMenu, toolbar, view);
    }
    // Converts id, left at the failed lookup, into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
