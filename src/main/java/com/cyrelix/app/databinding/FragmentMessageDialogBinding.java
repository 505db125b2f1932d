/*
 * Gives typed access to the four TextViews of the fragment_message_dialog layout under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which requires every id
 * and throws on the first one absent. Nothing besides these final references is stored.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;

public final class FragmentMessageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * textViewDiscard and textViewSave are plain TextViews. bind sets no click listener on either,
   * so any action wiring belongs to the caller.
   */
  @NonNull
  public final TextView textViewDiscard;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewSave;

  @NonNull
  public final TextView textViewTitle;

  private FragmentMessageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewDiscard, @NonNull TextView textViewMessage,
      @NonNull TextView textViewSave, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.textViewDiscard = textViewDiscard;
    this.textViewMessage = textViewMessage;
    this.textViewSave = textViewSave;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the layout params come from parent while adding
    // is decided by attachToParent.
    View root = inflater.inflate(R.layout.fragment_message_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Checked in the order discard, message, save, title. With textViewMessage and textViewTitle
      // both missing, the error names textViewMessage.
      id = R.id.textViewDiscard;
      TextView textViewDiscard = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiscard == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewSave;
      TextView textViewSave = ViewBindings.findChildViewById(rootView, id);
      if (textViewSave == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all four views were found.
      return new FragmentMessageDialogBinding((ConstraintLayout) rootView, textViewDiscard,
          textViewMessage, textViewSave, textViewTitle);
    }
    // getResourceName supplies the package:id/entry name, so the NullPointerException message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
