/*
 * Connects activity_contacts to code: inflate creates the view tree, bind looks up its eight
 * views, among them the search field, its container and three material buttons, and only then
 * builds the object through the private constructor. The fields are final and set once, so a
 * binding always refers to the tree it was bound to.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds direct references to the views of the activity_contacts layout.
 * Every public field is non-null, because bind refuses to construct an instance when any lookup
 * fails.
 */
public final class ActivityContactsBinding implements ViewBinding {
  /**
   * Distinct from layoutSearch: this is the layout's top view, which bind casts to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group crystalLayoutGroup;

  @NonNull
  public final EditText editTextSearch;

  /**
   * A ConstraintLayout below the root, found by id like any other child; it is not the value of
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutSearch;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final MaterialButton matAddContact;

  @NonNull
  public final MaterialButton matBtnDialPad;

  @NonNull
  public final MaterialButton matBtnSearch;

  @NonNull
  public final RecyclerView recViewContacts;

  private ActivityContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group crystalLayoutGroup, @NonNull EditText editTextSearch,
      @NonNull ConstraintLayout layoutSearch, @NonNull ImageView mainImage,
      @NonNull MaterialButton matAddContact, @NonNull MaterialButton matBtnDialPad,
      @NonNull MaterialButton matBtnSearch, @NonNull RecyclerView recViewContacts) {
    this.rootView = rootView;
    this.crystalLayoutGroup = crystalLayoutGroup;
    this.editTextSearch = editTextSearch;
    this.layoutSearch = layoutSearch;
    this.mainImage = mainImage;
    this.matAddContact = matAddContact;
    this.matBtnDialPad = matBtnDialPad;
    this.matBtnSearch = matBtnSearch;
    this.recViewContacts = recViewContacts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the root itself because attaching is false; the parent, if any, only gives layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id first keeps the failed lookup's id available after a break.
      id = R.id.crystalLayoutGroup;
      Group crystalLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (crystalLayoutGroup == null) {
        break missingId;
      }

      id = R.id.editTextSearch;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.matAddContact;
      // The buttons are typed as MaterialButton, so the layout must use that class for each of the
      // three; another class fails with a ClassCastException at the assignment.
      MaterialButton matAddContact = ViewBindings.findChildViewById(rootView, id);
      if (matAddContact == null) {
        break missingId;
      }

      id = R.id.matBtnDialPad;
      MaterialButton matBtnDialPad = ViewBindings.findChildViewById(rootView, id);
      if (matBtnDialPad == null) {
        break missingId;
      }

      id = R.id.matBtnSearch;
      MaterialButton matBtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (matBtnSearch == null) {
        break missingId;
      }

      id = R.id.recViewContacts;
      RecyclerView recViewContacts = ViewBindings.findChildViewById(rootView, id);
      if (recViewContacts == null) {
        break missingId;
      }

      // All eight views exist here; the root cast needs a ConstraintLayout.
      return new ActivityContactsBinding((ConstraintLayout) rootView, crystalLayoutGroup,
          editTextSearch, layoutSearch, mainImage, matAddContact, matBtnDialPad, matBtnSearch,
          recViewContacts);
    }
    // The message names the missing view by its resource name, not by the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
