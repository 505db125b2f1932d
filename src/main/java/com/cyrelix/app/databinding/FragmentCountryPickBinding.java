/*
 * Gives typed access to the five required views of the fragment_country_pick layout, all found
 * below a ConstraintLayout root. inflate builds the tree and passes it to bind. bind looks up each
 * id in turn and builds the object only when all five exist; otherwise it throws, naming the first
 * missing id.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentCountryPickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final EditText editTextSearchCountry;

  @NonNull
  public final ConstraintLayout lytTop;

  /**
   * Bound as a RecyclerView only. Nothing is set on it here, so its adapter and layout manager
   * come from the caller.
   */
  @NonNull
  public final RecyclerView revViewCountry;

  /**
   * Typed as plain View, so any view class under viewDivider satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private FragmentCountryPickBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBack, @NonNull EditText editTextSearchCountry,
      @NonNull ConstraintLayout lytTop, @NonNull RecyclerView revViewCountry,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.editTextSearchCountry = editTextSearchCountry;
    this.lytTop = lytTop;
    this.revViewCountry = revViewCountry;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_country_pick, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryPickBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order. If btnBack is found but editTextSearchCountry is not, the
      // error names editTextSearchCountry and the later ids are never checked.
      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.editTextSearchCountry;
      EditText editTextSearchCountry = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearchCountry == null) {
        break missingId;
      }

      id = R.id.lytTop;
      ConstraintLayout lytTop = ViewBindings.findChildViewById(rootView, id);
      if (lytTop == null) {
        break missingId;
      }

      id = R.id.revViewCountry;
      RecyclerView revViewCountry = ViewBindings.findChildViewById(rootView, id);
      if (revViewCountry == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Runs only after all five lookups succeeded. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentCountryPickBinding((ConstraintLayout) rootView, btnBack,
          editTextSearchCountry, lytTop, revViewCountry, viewDivider);
    }
    // Resolves the id to its package:id/entry name for the message before throwing
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
