/*
 * Binds the activity_about layout to a typed object in three steps: an inflate overload inflates
 * the layout, bind finds the group, the image and the list among the root's descendants, and the
 * private constructor stores them only after every lookup has succeeded. Callers use getRoot as
 * the screen's top view and then reach the children through the public fields instead of searching
 * by id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;

/**
 * Holds direct references to the views of the activity_about layout.
 * Every public field is non-null, because bind refuses to construct an instance when any lookup
 * fails.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Top view of the layout and the value of getRoot; bind casts the view it is given to
   * ConstraintLayout, so the layout's root must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group crystalLayoutGroup;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RecyclerView recViewAboutMenu;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group crystalLayoutGroup, @NonNull ImageView mainImage,
      @NonNull RecyclerView recViewAboutMenu) {
    this.rootView = rootView;
    this.crystalLayoutGroup = crystalLayoutGroup;
    this.mainImage = mainImage;
    this.recViewAboutMenu = recViewAboutMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and gives the inflater no parent for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; false makes the inflater return the new
    // root itself instead of the parent, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      id = R.id.crystalLayoutGroup;
      Group crystalLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (crystalLayoutGroup == null) {
        break missingId;
      }

      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.recViewAboutMenu;
      RecyclerView recViewAboutMenu = ViewBindings.findChildViewById(rootView, id);
      if (recViewAboutMenu == null) {
        break missingId;
      }

      return new ActivityAboutBinding((ConstraintLayout) rootView, crystalLayoutGroup, mainImage,
          recViewAboutMenu);
    }
    // Reached only through a break; the id becomes its resource name so the message tells which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
