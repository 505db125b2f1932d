/*
 * Wraps the item_conference_call layout, giving typed access to its two ImageButtons, its
 * ImageView and its TextView. The inflate overloads create the tree and pass the root to bind.
 * bind resolves the four children by id in a fixed order and throws a NullPointerException naming
 * the first missing one. The root has no public field of its own and is reachable only through
 * getRoot.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;

public final class ItemConferenceCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton itemConferenceCallEnd;

  @NonNull
  public final ImageView itemConferenceCallImage;

  @NonNull
  public final TextView itemConferenceCallName;

  @NonNull
  public final ImageButton itemConferenceCallSplit;

  private ItemConferenceCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton itemConferenceCallEnd, @NonNull ImageView itemConferenceCallImage,
      @NonNull TextView itemConferenceCallName, @NonNull ImageButton itemConferenceCallSplit) {
    this.rootView = rootView;
    this.itemConferenceCallEnd = itemConferenceCallEnd;
    this.itemConferenceCallImage = itemConferenceCallImage;
    this.itemConferenceCallName = itemConferenceCallName;
    this.itemConferenceCallSplit = itemConferenceCallSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConferenceCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConferenceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root its layout params, while the false flag defers
    // attaching to the explicit addView below. That addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_conference_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConferenceCallBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // rootView is not cast until the constructor call, so all four children are checked before
      // the root's class matters.
      id = R.id.item_conference_call_end;
      ImageButton itemConferenceCallEnd = ViewBindings.findChildViewById(rootView, id);
      if (itemConferenceCallEnd == null) {
        break missingId;
      }

      id = R.id.item_conference_call_image;
      ImageView itemConferenceCallImage = ViewBindings.findChildViewById(rootView, id);
      if (itemConferenceCallImage == null) {
        break missingId;
      }

      id = R.id.item_conference_call_name;
      TextView itemConferenceCallName = ViewBindings.findChildViewById(rootView, id);
      if (itemConferenceCallName == null) {
        break missingId;
      }

      id = R.id.item_conference_call_split;
      ImageButton itemConferenceCallSplit = ViewBindings.findChildViewById(rootView, id);
      if (itemConferenceCallSplit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, even
      // when all four children were found.
      return new ItemConferenceCallBinding((ConstraintLayout) rootView, itemConferenceCallEnd,
          itemConferenceCallImage, itemConferenceCallName, itemConferenceCallSplit);
    }
    // id still holds the value set just before the failed lookup, so getResourceName turns it into
    // a readable name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
