/*
 * Inflates or wraps the item_onboarding layout and keeps typed references to its image view and
 * two text views, so callers can fill an onboarding item without repeated lookups. Both inflate
 * overloads end in bind, which searches below the root for each required ID and either builds the
 * binding or throws naming the first ID not found. getRoot returns the top ConstraintLayout to be
 * used as the item's view.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;

public final class ItemOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgViewBoarding;

  @NonNull
  public final TextView textViewBoardingSummary;

  @NonNull
  public final TextView textViewBoardingTitle;

  private ItemOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgViewBoarding, @NonNull TextView textViewBoardingSummary,
      @NonNull TextView textViewBoardingTitle) {
    this.rootView = rootView;
    this.imgViewBoarding = imgViewBoarding;
    this.textViewBoardingSummary = textViewBoardingSummary;
    this.textViewBoardingTitle = textViewBoardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is built without a container to take layout params from
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and the call never attaches, so attachToParent
    // true with a null parent throws at the addView below.
    View root = inflater.inflate(R.layout.item_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search so that a break leaves it holding the ID that was missing,
    // which the code after the block reports.
    missingId: {
      id = R.id.imgViewBoarding;
      ImageView imgViewBoarding = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBoarding == null) {
        break missingId;
      }

      id = R.id.textViewBoardingSummary;
      TextView textViewBoardingSummary = ViewBindings.findChildViewById(rootView, id);
      if (textViewBoardingSummary == null) {
        break missingId;
      }

      id = R.id.textViewBoardingTitle;
      TextView textViewBoardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBoardingTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-ID error.
      return new ItemOnboardingBinding((ConstraintLayout) rootView, imgViewBoarding,
          textViewBoardingSummary, textViewBoardingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
