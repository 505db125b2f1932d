/*
 * Turns the activity_home layout into one object that holds typed references to its views, so
 * callers reach each view as a field instead of searching by id. Either inflate overload builds
 * the view tree and passes its root to bind. bind fetches every required child by resource id in a
 * fixed order and hands them all to the private constructor. No instance exists until every lookup
 * succeeds, so each public field is non-null for the object's whole life. A missing view ends bind
 * with a NullPointerException that names its id. The root must be a ConstraintLayout, and it is
 * stored twice, as rootView and as rootLayout.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;
import com.cyrelix.app.customviews.HeadingTextView;
import com.cyrelix.app.customviews.SubHeadingTextView;
import com.cyrelix.app.widget.NumpadButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

/**
 * Implements ViewBinding so that code which knows only the interface can still reach the inflated
 * root through getRoot.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; it holds the same object as the public
   * rootLayout field, because bind passes the one cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ConstraintLayout bottomPad;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ProgressBar centerProgressBar;

  /**
   * A ConstraintLayout Group; setting its visibility applies that visibility to every view the
   * Group references in the layout.
   */
  @NonNull
  public final Group crystalLayoutGroup;

  @NonNull
  public final View dialPadView;

  @NonNull
  public final EditText editTextNumberInput;

  /**
   * A Guideline is a positioning aid that is never drawn; views constrained to it move when its
   * position changes.
   */
  @NonNull
  public final Guideline guidelineHandleMargin;

  @NonNull
  public final ConstraintLayout layoutBottomAction;

  @NonNull
  public final ConstraintLayout layoutProVersion;

  /**
   * Filled from R.id.loading_ad_content; the snake-case id becomes this camel-case field name, so
   * searching the layout for the field name will not find it.
   */
  @NonNull
  public final Group loadingAdContent;

  @NonNull
  public final ConstraintLayout lytCallAction;

  @NonNull
  public final ConstraintLayout lytNumberInput;

  @NonNull
  public final ConstraintLayout lytSingleCall;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final MaterialButton matBtnBackpress;

  @NonNull
  public final MaterialButton matBtnCallOne;

  @NonNull
  public final MaterialButton matBtnCallSingle;

  @NonNull
  public final MaterialButton matBtnCallTwo;

  @NonNull
  public final MaterialButton matBtnContacts;

  @NonNull
  public final MaterialButton matBtnMenupress;

  @NonNull
  public final MaterialButton matBtnShowDialPad;

  /**
   * numPad0 through numPad9, numPadHash and numPadStar are twelve separate required lookups, and a
   * layout without any one of them fails bind.
   */
  @NonNull
  public final NumpadButton numPad0;

  @NonNull
  public final NumpadButton numPad1;

  @NonNull
  public final NumpadButton numPad2;

  @NonNull
  public final NumpadButton numPad3;

  @NonNull
  public final NumpadButton numPad4;

  @NonNull
  public final NumpadButton numPad5;

  @NonNull
  public final NumpadButton numPad6;

  @NonNull
  public final NumpadButton numPad7;

  @NonNull
  public final NumpadButton numPad8;

  @NonNull
  public final NumpadButton numPad9;

  @NonNull
  public final NumpadButton numPadHash;

  @NonNull
  public final NumpadButton numPadStar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView revViewContact;

  /**
   * Never looked up by id: bind casts the root view itself into this field, so it is always the
   * same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final HeadingTextView textToPro;

  @NonNull
  public final SubHeadingTextView textTrialExpired;

  /**
   * Bound to R.id.view, an id used as it stands; ActivityMenuBinding has a field of the same name
   * bound to its own layout.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewCallH;

  @NonNull
  public final View viewH1;

  @NonNull
  public final View viewH2;

  @NonNull
  public final View viewH3;

  @NonNull
  public final View viewH4;

  @NonNull
  public final View viewH5;

  @NonNull
  public final View viewV1;

  @NonNull
  public final View viewV2;

  /**
   * Private, so bind is the only way in and every argument has already passed its null check. Many
   * parameters share a type (View, ConstraintLayout, MaterialButton, NumpadButton), so two swapped
   * arguments of the same type would still compile but bind the wrong views.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ConstraintLayout bottomPad,
      @NonNull View bottomView, @NonNull ProgressBar centerProgressBar,
      @NonNull Group crystalLayoutGroup, @NonNull View dialPadView,
      @NonNull EditText editTextNumberInput, @NonNull Guideline guidelineHandleMargin,
      @NonNull ConstraintLayout layoutBottomAction, @NonNull ConstraintLayout layoutProVersion,
      @NonNull Group loadingAdContent, @NonNull ConstraintLayout lytCallAction,
      @NonNull ConstraintLayout lytNumberInput, @NonNull ConstraintLayout lytSingleCall,
      @NonNull ImageView mainImage, @NonNull MaterialButton matBtnBackpress,
      @NonNull MaterialButton matBtnCallOne, @NonNull MaterialButton matBtnCallSingle,
      @NonNull MaterialButton matBtnCallTwo, @NonNull MaterialButton matBtnContacts,
      @NonNull MaterialButton matBtnMenupress, @NonNull MaterialButton matBtnShowDialPad,
      @NonNull NumpadButton numPad0, @NonNull NumpadButton numPad1, @NonNull NumpadButton numPad2,
      @NonNull NumpadButton numPad3, @NonNull NumpadButton numPad4, @NonNull NumpadButton numPad5,
      @NonNull NumpadButton numPad6, @NonNull NumpadButton numPad7, @NonNull NumpadButton numPad8,
      @NonNull NumpadButton numPad9, @NonNull NumpadButton numPadHash,
      @NonNull NumpadButton numPadStar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView revViewContact, @NonNull ConstraintLayout rootLayout,
      @NonNull HeadingTextView textToPro, @NonNull SubHeadingTextView textTrialExpired,
      @NonNull View view, @NonNull View viewCallH, @NonNull View viewH1, @NonNull View viewH2,
      @NonNull View viewH3, @NonNull View viewH4, @NonNull View viewH5, @NonNull View viewV1,
      @NonNull View viewV2) {
    // Receives the same object that is later passed as rootLayout.
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.bottomPad = bottomPad;
    this.bottomView = bottomView;
    this.centerProgressBar = centerProgressBar;
    this.crystalLayoutGroup = crystalLayoutGroup;
    this.dialPadView = dialPadView;
    this.editTextNumberInput = editTextNumberInput;
    this.guidelineHandleMargin = guidelineHandleMargin;
    this.layoutBottomAction = layoutBottomAction;
    this.layoutProVersion = layoutProVersion;
    this.loadingAdContent = loadingAdContent;
    this.lytCallAction = lytCallAction;
    this.lytNumberInput = lytNumberInput;
    this.lytSingleCall = lytSingleCall;
    this.mainImage = mainImage;
    this.matBtnBackpress = matBtnBackpress;
    this.matBtnCallOne = matBtnCallOne;
    this.matBtnCallSingle = matBtnCallSingle;
    this.matBtnCallTwo = matBtnCallTwo;
    this.matBtnContacts = matBtnContacts;
    this.matBtnMenupress = matBtnMenupress;
    this.matBtnShowDialPad = matBtnShowDialPad;
    this.numPad0 = numPad0;
    this.numPad1 = numPad1;
    this.numPad2 = numPad2;
    this.numPad3 = numPad3;
    this.numPad4 = numPad4;
    this.numPad5 = numPad5;
    this.numPad6 = numPad6;
    this.numPad7 = numPad7;
    this.numPad8 = numPad8;
    this.numPad9 = numPad9;
    this.numPadHash = numPadHash;
    this.numPadStar = numPadStar;
    this.progressBar = progressBar;
    this.revViewContact = revViewContact;
    this.rootLayout = rootLayout;
    this.textToPro = textToPro;
    this.textTrialExpired = textTrialExpired;
    this.view = view;
    this.viewCallH = viewCallH;
    this.viewH1 = viewH1;
    this.viewH2 = viewH2;
    this.viewH3 = viewH3;
    this.viewH4 = viewH4;
    this.viewH5 = viewH5;
    this.viewV1 = viewV1;
    this.viewV2 = viewV2;
  }

  /**
   * Returns the inflated or bound root, narrowed from View to ConstraintLayout; bind's cast
   * guarantees that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the inflater builds no layout
   * params for the root, so its layout_ attributes are applied only once a container adds the
   * view.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater returns the layout's own root and not parent. A
    // non-null parent still lets the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Attaching happens here through addView instead of inside the inflater; a true attachToParent
    // therefore needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every view built by inflate goes through the same checks as a view handed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: a break skips the return and falls through to the throw below. At that point
    // id holds the id of the lookup that failed.
    missingId: {
      // id is assigned before each lookup, not after, so that a failed search leaves it naming the
      // view that was not found.
      id = R.id.bottomNavigation;
      // Searches the views under rootView for the id. A view that exists but has a different class
      // fails with a ClassCastException at this assignment, not with the missing-view
      // NullPointerException.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bottomPad;
      ConstraintLayout bottomPad = ViewBindings.findChildViewById(rootView, id);
      if (bottomPad == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.centerProgressBar;
      ProgressBar centerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (centerProgressBar == null) {
        break missingId;
      }

      id = R.id.crystalLayoutGroup;
      Group crystalLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (crystalLayoutGroup == null) {
        break missingId;
      }

      id = R.id.dialPadView;
      View dialPadView = ViewBindings.findChildViewById(rootView, id);
      if (dialPadView == null) {
        break missingId;
      }

      id = R.id.editTextNumberInput;
      EditText editTextNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumberInput == null) {
        break missingId;
      }

      id = R.id.guidelineHandleMargin;
      Guideline guidelineHandleMargin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHandleMargin == null) {
        break missingId;
      }

      id = R.id.layoutBottomAction;
      ConstraintLayout layoutBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomAction == null) {
        break missingId;
      }

      id = R.id.layoutProVersion;
      ConstraintLayout layoutProVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutProVersion == null) {
        break missingId;
      }

      id = R.id.loading_ad_content;
      Group loadingAdContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingAdContent == null) {
        break missingId;
      }

      id = R.id.lytCallAction;
      ConstraintLayout lytCallAction = ViewBindings.findChildViewById(rootView, id);
      if (lytCallAction == null) {
        break missingId;
      }

      id = R.id.lytNumberInput;
      ConstraintLayout lytNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (lytNumberInput == null) {
        break missingId;
      }

      id = R.id.lytSingleCall;
      ConstraintLayout lytSingleCall = ViewBindings.findChildViewById(rootView, id);
      if (lytSingleCall == null) {
        break missingId;
      }

      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.matBtnBackpress;
      MaterialButton matBtnBackpress = ViewBindings.findChildViewById(rootView, id);
      if (matBtnBackpress == null) {
        break missingId;
      }

      id = R.id.matBtnCallOne;
      MaterialButton matBtnCallOne = ViewBindings.findChildViewById(rootView, id);
      if (matBtnCallOne == null) {
        break missingId;
      }

      id = R.id.matBtnCallSingle;
      MaterialButton matBtnCallSingle = ViewBindings.findChildViewById(rootView, id);
      if (matBtnCallSingle == null) {
        break missingId;
      }

      id = R.id.matBtnCallTwo;
      MaterialButton matBtnCallTwo = ViewBindings.findChildViewById(rootView, id);
      if (matBtnCallTwo == null) {
        break missingId;
      }

      id = R.id.matBtnContacts;
      MaterialButton matBtnContacts = ViewBindings.findChildViewById(rootView, id);
      if (matBtnContacts == null) {
        break missingId;
      }

      id = R.id.matBtnMenupress;
      MaterialButton matBtnMenupress = ViewBindings.findChildViewById(rootView, id);
      if (matBtnMenupress == null) {
        break missingId;
      }

      id = R.id.matBtnShowDialPad;
      MaterialButton matBtnShowDialPad = ViewBindings.findChildViewById(rootView, id);
      if (matBtnShowDialPad == null) {
        break missingId;
      }

      id = R.id.numPad0;
      NumpadButton numPad0 = ViewBindings.findChildViewById(rootView, id);
      if (numPad0 == null) {
        break missingId;
      }

      id = R.id.numPad1;
      NumpadButton numPad1 = ViewBindings.findChildViewById(rootView, id);
      if (numPad1 == null) {
        break missingId;
      }

      id = R.id.numPad2;
      NumpadButton numPad2 = ViewBindings.findChildViewById(rootView, id);
      if (numPad2 == null) {
        break missingId;
      }

      id = R.id.numPad3;
      NumpadButton numPad3 = ViewBindings.findChildViewById(rootView, id);
      if (numPad3 == null) {
        break missingId;
      }

      id = R.id.numPad4;
      NumpadButton numPad4 = ViewBindings.findChildViewById(rootView, id);
      if (numPad4 == null) {
        break missingId;
      }

      id = R.id.numPad5;
      NumpadButton numPad5 = ViewBindings.findChildViewById(rootView, id);
      if (numPad5 == null) {
        break missingId;
      }

      id = R.id.numPad6;
      NumpadButton numPad6 = ViewBindings.findChildViewById(rootView, id);
      if (numPad6 == null) {
        break missingId;
      }

      id = R.id.numPad7;
      NumpadButton numPad7 = ViewBindings.findChildViewById(rootView, id);
      if (numPad7 == null) {
        break missingId;
      }

      id = R.id.numPad8;
      NumpadButton numPad8 = ViewBindings.findChildViewById(rootView, id);
      if (numPad8 == null) {
        break missingId;
      }

      id = R.id.numPad9;
      NumpadButton numPad9 = ViewBindings.findChildViewById(rootView, id);
      if (numPad9 == null) {
        break missingId;
      }

      id = R.id.numPadHash;
      NumpadButton numPadHash = ViewBindings.findChildViewById(rootView, id);
      if (numPadHash == null) {
        break missingId;
      }

      id = R.id.numPadStar;
      NumpadButton numPadStar = ViewBindings.findChildViewById(rootView, id);
      if (numPadStar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.revViewContact;
      RecyclerView revViewContact = ViewBindings.findChildViewById(rootView, id);
      if (revViewContact == null) {
        break missingId;
      }

      // Not searched for and not null-checked; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the lookups above have already run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textToPro;
      HeadingTextView textToPro = ViewBindings.findChildViewById(rootView, id);
      if (textToPro == null) {
        break missingId;
      }

      id = R.id.textTrialExpired;
      SubHeadingTextView textTrialExpired = ViewBindings.findChildViewById(rootView, id);
      if (textTrialExpired == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewCallH;
      View viewCallH = ViewBindings.findChildViewById(rootView, id);
      if (viewCallH == null) {
        break missingId;
      }

      id = R.id.viewH1;
      View viewH1 = ViewBindings.findChildViewById(rootView, id);
      if (viewH1 == null) {
        break missingId;
      }

      id = R.id.viewH2;
      View viewH2 = ViewBindings.findChildViewById(rootView, id);
      if (viewH2 == null) {
        break missingId;
      }

      id = R.id.viewH3;
      View viewH3 = ViewBindings.findChildViewById(rootView, id);
      if (viewH3 == null) {
        break missingId;
      }

      id = R.id.viewH4;
      View viewH4 = ViewBindings.findChildViewById(rootView, id);
      if (viewH4 == null) {
        break missingId;
      }

      id = R.id.viewH5;
      View viewH5 = ViewBindings.findChildViewById(rootView, id);
      if (viewH5 == null) {
        break missingId;
      }

      id = R.id.viewV1;
      View viewV1 = ViewBindings.findChildViewById(rootView, id);
      if (viewV1 == null) {
        break missingId;
      }

      id = R.id.viewV2;
      View viewV2 = ViewBindings.findChildViewById(rootView, id);
      if (viewV2 == null) {
        break missingId;
      }

      // Reached only when all forty-seven lookups returned non-null; the same cast root is passed
      // first as rootView and again as rootLayout.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bottomNavigation, bottomPad,
          bottomView, centerProgressBar, crystalLayoutGroup, dialPadView, editTextNumberInput,
          guidelineHandleMargin, layoutBottomAction, layoutProVersion, loadingAdContent,
          lytCallAction, lytNumberInput, lytSingleCall, mainImage, matBtnBackpress, matBtnCallOne,
          matBtnCallSingle, matBtnCallTwo, matBtnContacts, matBtnMenupress, matBtnShowDialPad,
          numPad0, numPad1, numPad2, numPad3, numPad4, numPad5, numPad6, numPad7, numPad8, numPad9,
          numPadHash, numPadStar, progressBar, revViewContact, rootLayout, textToPro,
          textTrialExpired, view, viewCallH, viewH1, viewH2, viewH3, viewH4, viewH5, viewV1, viewV2);
    }
    // Turns the int id into a readable name. For example, if every view up to numPad4 is found but
    // numPad5 is not, id is R.id.numPad5, so this yields "com.cyrelix.app:id/numPad5" and the
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
