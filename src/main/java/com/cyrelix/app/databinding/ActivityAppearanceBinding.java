/*
 * Gives activity_appearance a typed holder for its views: inflate creates the view tree, bind
 * looks up the group, the image and recViewAppearance by id, and the constructor receives them
 * only after all three are found. Each view is resolved once, so later access through the fields
 * involves no search.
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
 * Holds direct references to the views of the activity_appearance layout.
 * Every public field is non-null, because bind refuses to construct an instance when any lookup
 * fails.
 */
public final class ActivityAppearanceBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's top view to be a ConstraintLayout,
   * otherwise a ClassCastException follows.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group crystalLayoutGroup;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RecyclerView recViewAppearance;

  private ActivityAppearanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group crystalLayoutGroup, @NonNull ImageView mainImage,
      @NonNull RecyclerView recViewAppearance) {
    this.rootView = rootView;
    this.crystalLayoutGroup = crystalLayoutGroup;
    this.mainImage = mainImage;
    this.recViewAppearance = recViewAppearance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than the parent, which is what bind
    // must receive; attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_appearance, parent, false);
    if (attachToParent) {
      // A null parent fails here, so callers that ask for attaching must pass one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppearanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The checks run in a fixed order, and the first view not found ends the block with id still
      // set to that view's id.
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

      // A view found under this id but of another class fails at the assignment with a
      // ClassCastException instead of reaching the null check.
      id = R.id.recViewAppearance;
      RecyclerView recViewAppearance = ViewBindings.findChildViewById(rootView, id);
      if (recViewAppearance == null) {
        break missingId;
      }

      return new ActivityAppearanceBinding((ConstraintLayout) rootView, crystalLayoutGroup,
          mainImage, recViewAppearance);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
