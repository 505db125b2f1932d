/*
 * Wraps the dailog_progress layout, whose root is a CardView, and exposes that root twice, as
 * getRoot() and as cardAd, beside the progress bar. The inflate overloads inflate the layout and
 * pass it to bind. bind looks up the one required child and throws a NullPointerException naming
 * its id if absent.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;

public final class DailogProgressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardAd;

  @NonNull
  public final ProgressBar progress;

  private DailogProgressBinding(@NonNull CardView rootView, @NonNull CardView cardAd,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.cardAd = cardAd;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the CardView itself, and parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dailog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // cardAd is the root cast, not a lookup, so progress is the only view that can be reported
      // missing. A root that is not a CardView throws ClassCastException here.
      CardView cardAd = (CardView) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DailogProgressBinding((CardView) rootView, cardAd, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
