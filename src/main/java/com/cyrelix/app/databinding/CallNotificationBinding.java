/*
 * Wraps the call_notification layout so callers reach the caller name, call status, thumbnail and
 * accept and decline views through typed fields instead of repeated lookups. Either inflate
 * overload inflates the layout and hands the new view to bind. bind finds each required child by
 * id, stops at the first one absent and throws with that id's resource name; otherwise it builds
 * the binding through the private constructor. The root must be a RelativeLayout, since bind casts
 * it.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;

public final class CallNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView notificationAcceptCall;

  @NonNull
  public final LinearLayout notificationActionsHolder;

  @NonNull
  public final TextView notificationCallStatus;

  @NonNull
  public final TextView notificationCallerName;

  @NonNull
  public final ImageView notificationDeclineCall;

  /**
   * Not a child lookup: bind assigns the root view here, so this is the same object getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout notificationHolder;

  @NonNull
  public final ImageView notificationThumbnail;

  /**
   * Private, so bind is the only caller, and only after every lookup succeeded, which keeps every
   * field non-null.
   */
  private CallNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView notificationAcceptCall, @NonNull LinearLayout notificationActionsHolder,
      @NonNull TextView notificationCallStatus, @NonNull TextView notificationCallerName,
      @NonNull ImageView notificationDeclineCall, @NonNull RelativeLayout notificationHolder,
      @NonNull ImageView notificationThumbnail) {
    this.rootView = rootView;
    this.notificationAcceptCall = notificationAcceptCall;
    this.notificationActionsHolder = notificationActionsHolder;
    this.notificationCallStatus = notificationCallStatus;
    this.notificationCallerName = notificationCallerName;
    this.notificationDeclineCall = notificationDeclineCall;
    this.notificationHolder = notificationHolder;
    this.notificationThumbnail = notificationThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned View is the layout's root rather than parent,
    // and parent only supplies layout params. If attachToParent is true with a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.call_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are tried in the order written. If both notification_call_status and
    // notification_thumbnail are absent, the message names notification_call_status because it is
    // checked first.
    missingId: {
      id = R.id.notification_accept_call;
      ImageView notificationAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (notificationAcceptCall == null) {
        break missingId;
      }

      id = R.id.notification_actions_holder;
      LinearLayout notificationActionsHolder = ViewBindings.findChildViewById(rootView, id);
      if (notificationActionsHolder == null) {
        break missingId;
      }

      id = R.id.notification_call_status;
      TextView notificationCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (notificationCallStatus == null) {
        break missingId;
      }

      id = R.id.notification_caller_name;
      TextView notificationCallerName = ViewBindings.findChildViewById(rootView, id);
      if (notificationCallerName == null) {
        break missingId;
      }

      id = R.id.notification_decline_call;
      ImageView notificationDeclineCall = ViewBindings.findChildViewById(rootView, id);
      if (notificationDeclineCall == null) {
        break missingId;
      }

      // Taken from the cast root, so it can never be missing. A root that is not a RelativeLayout
      // fails here with ClassCastException before the thumbnail lookup.
      RelativeLayout notificationHolder = (RelativeLayout) rootView;

      id = R.id.notification_thumbnail;
      ImageView notificationThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (notificationThumbnail == null) {
        break missingId;
      }

      return new CallNotificationBinding((RelativeLayout) rootView, notificationAcceptCall,
          notificationActionsHolder, notificationCallStatus, notificationCallerName,
          notificationDeclineCall, notificationHolder, notificationThumbnail);
    }
    // Reached only through break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
