/*
 * Gives the on-boarding screen typed access to its pager and two buttons: inflate builds the
 * layout, bind finds the three views, and the private constructor stores them. The binding holds
 * no state beyond these final fields.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of activity_on_boarding, the on-boarding screen; every field is looked up once in bind.
 */
public final class ActivityOnBoardingBinding implements ViewBinding {
  /**
   * Value of getRoot; bind requires the top view to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final MaterialButton matBtnNext;

  @NonNull
  public final MaterialButton matBtnSkip;

  private ActivityOnBoardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 viewPager,
      @NonNull MaterialButton matBtnNext,
      @NonNull MaterialButton matBtnSkip) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.matBtnNext = matBtnNext;
    this.matBtnSkip = matBtnSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the returned view the new root, even when a parent is given for layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    if (attachToParent) {
      // A parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.viewPager;
      // A view of another class under this id throws a ClassCastException at the assignment rather
      // than taking the null branch.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.matBtnNext;
      MaterialButton matBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (matBtnNext == null) {
        break missingId;
      }

      id = R.id.matBtnSkip;
      MaterialButton matBtnSkip = ViewBindings.findChildViewById(rootView, id);
      if (matBtnSkip == null) {
        break missingId;
      }

      // Reached only when the pager and both buttons were found.
      return new ActivityOnBoardingBinding((ConstraintLayout) rootView, viewPager, matBtnNext, matBtnSkip);
    }
    // Converts the id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
