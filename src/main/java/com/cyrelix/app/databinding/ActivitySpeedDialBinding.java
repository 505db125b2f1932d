/*
 * Makes the speed dial layout usable from code: inflate creates the views, bind finds the group,
 * the image and the list, and the private constructor stores them once all are present. Callers
 * then use rvSpeedDial and the other fields directly instead of searching the tree.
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
 * Binds the views of activity_speed_dial, the speed dial screen; every field is looked up once in bind.
 */
public final class ActivitySpeedDialBinding implements ViewBinding {
  /**
   * getRoot returns this; the cast in bind requires a ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group crystalLayoutGroup;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RecyclerView rvSpeedDial;

  private ActivitySpeedDialBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group crystalLayoutGroup,
      @NonNull ImageView mainImage,
      @NonNull RecyclerView rvSpeedDial) {
    this.rootView = rootView;
    this.crystalLayoutGroup = crystalLayoutGroup;
    this.mainImage = mainImage;
    this.rvSpeedDial = rvSpeedDial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeedDialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the result the root, not the parent; parent only informs the layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_speed_dial, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeedDialBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id for the error path below the block.
    int id;
    missingId: {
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

      id = R.id.rvSpeedDial;
      // rvSpeedDial must be a RecyclerView in the layout; a view of another class throws a
      // ClassCastException at this assignment.
      RecyclerView rvSpeedDial = ViewBindings.findChildViewById(rootView, id);
      if (rvSpeedDial == null) {
        break missingId;
      }

      // All three lookups returned views by this point.
      return new ActivitySpeedDialBinding((ConstraintLayout) rootView, crystalLayoutGroup, mainImage, rvSpeedDial);
    }
    // Turns the id of the first missing view into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
