/*
 * Wraps the default_dialog layout, a RelativeLayout root holding the two LinearLayouts canceld and
 * okd. inflate inflates it and delegates to bind. bind looks up canceld, then okd, below the root
 * and throws a NullPointerException naming the first one not found; only after both lookups
 * succeed is the root cast and the binding built.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;

public final class DefaultDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout canceld;

  @NonNull
  public final LinearLayout okd;

  private DefaultDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout canceld,
      @NonNull LinearLayout okd) {
    this.rootView = rootView;
    this.canceld = canceld;
    this.okd = okd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params but is never attached here. Attachment happens through
    // addView only when asked, and a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.default_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both are missing, the message names canceld, since it is searched first.
      id = R.id.canceld;
      LinearLayout canceld = ViewBindings.findChildViewById(rootView, id);
      if (canceld == null) {
        break missingId;
      }

      id = R.id.okd;
      LinearLayout okd = ViewBindings.findChildViewById(rootView, id);
      if (okd == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a wrong root type shows up as ClassCastException only
      // when both children exist.
      return new DefaultDialogBinding((RelativeLayout) rootView, canceld, okd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
