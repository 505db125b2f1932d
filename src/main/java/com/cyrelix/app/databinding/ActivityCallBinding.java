/*
 * Wraps the activity_call layout so call screen code reaches its thirteen child views through
 * fields: inflate builds the tree, bind resolves each view by id in a fixed order, and the private
 * constructor receives them all at once. Unlike the other layouts here, the root is a
 * LinearLayout, and both getRoot and the cast in bind depend on that. If any view is absent, bind
 * throws instead of returning a partial binding, so no field is ever null.
 */
package com.cyrelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrelix.app.R;

/**
 * Holds the views of the activity_call layout: the caller, the call state, the ringing and
 * ongoing controls and the conference members list.
 */
public final class ActivityCallBinding implements ViewBinding {
  /**
   * Must be a LinearLayout in the layout file, since bind casts the root view to this class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView callAccept;

  @NonNull
  public final ImageView callDecline;

  @NonNull
  public final ImageView callEnd;

  @NonNull
  public final TextView callStatusLabel;

  @NonNull
  public final ImageView callToggleHold;

  @NonNull
  public final ImageView callToggleMicrophone;

  @NonNull
  public final ImageView callToggleSpeaker;

  @NonNull
  public final ImageView callerAvatar;

  @NonNull
  public final TextView callerNameLabel;

  @NonNull
  public final TextView callerNumber;

  @NonNull
  public final LinearLayout incomingCallHolder;

  @NonNull
  public final LinearLayout ongoingCallHolder;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so an instance only comes out of bind, after every argument has been checked for
   * null.
   */
  private ActivityCallBinding(@NonNull LinearLayout rootView, @NonNull ImageView callAccept,
      @NonNull ImageView callDecline, @NonNull ImageView callEnd, @NonNull TextView callStatusLabel,
      @NonNull ImageView callToggleHold, @NonNull ImageView callToggleMicrophone,
      @NonNull ImageView callToggleSpeaker, @NonNull ImageView callerAvatar,
      @NonNull TextView callerNameLabel, @NonNull TextView callerNumber,
      @NonNull LinearLayout incomingCallHolder, @NonNull LinearLayout ongoingCallHolder,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.callAccept = callAccept;
    this.callDecline = callDecline;
    this.callEnd = callEnd;
    this.callStatusLabel = callStatusLabel;
    this.callToggleHold = callToggleHold;
    this.callToggleMicrophone = callToggleMicrophone;
    this.callToggleSpeaker = callToggleSpeaker;
    this.callerAvatar = callerAvatar;
    this.callerNameLabel = callerNameLabel;
    this.callerNumber = callerNumber;
    this.incomingCallHolder = incomingCallHolder;
    this.ongoingCallHolder = ongoingCallHolder;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; with false it returns the new root, not
    // the parent, so bind sees the LinearLayout.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // The first view that is missing breaks out with its id.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order; when several views are missing, only the
      // first in this order is reported.
      id = R.id.call_accept;
      // findChildViewById returns the view typed as the variable, so a view with this id but
      // another class fails here with a ClassCastException rather than at the null check.
      ImageView callAccept = ViewBindings.findChildViewById(rootView, id);
      if (callAccept == null) {
        break missingId;
      }

      id = R.id.call_decline;
      ImageView callDecline = ViewBindings.findChildViewById(rootView, id);
      if (callDecline == null) {
        break missingId;
      }

      id = R.id.call_end;
      ImageView callEnd = ViewBindings.findChildViewById(rootView, id);
      if (callEnd == null) {
        break missingId;
      }

      id = R.id.call_status_label;
      TextView callStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (callStatusLabel == null) {
        break missingId;
      }

      id = R.id.call_toggle_hold;
      ImageView callToggleHold = ViewBindings.findChildViewById(rootView, id);
      if (callToggleHold == null) {
        break missingId;
      }

      id = R.id.call_toggle_microphone;
      ImageView callToggleMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (callToggleMicrophone == null) {
        break missingId;
      }

      id = R.id.call_toggle_speaker;
      ImageView callToggleSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (callToggleSpeaker == null) {
        break missingId;
      }

      id = R.id.caller_avatar;
      ImageView callerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (callerAvatar == null) {
        break missingId;
      }

      id = R.id.caller_name_label;
      TextView callerNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (callerNameLabel == null) {
        break missingId;
      }

      id = R.id.caller_number;
      TextView callerNumber = ViewBindings.findChildViewById(rootView, id);
      if (callerNumber == null) {
        break missingId;
      }

      id = R.id.incoming_call_holder;
      LinearLayout incomingCallHolder = ViewBindings.findChildViewById(rootView, id);
      if (incomingCallHolder == null) {
        break missingId;
      }

      id = R.id.ongoing_call_holder;
      LinearLayout ongoingCallHolder = ViewBindings.findChildViewById(rootView, id);
      if (ongoingCallHolder == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Last lookup; reaching the return means none of the thirteen was null.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast succeeds only if the root is a LinearLayout; the found views are passed in the
      // same order as the fields.
      return new ActivityCallBinding((LinearLayout) rootView, callAccept, callDecline, callEnd,
          callStatusLabel, callToggleHold, callToggleMicrophone, callToggleSpeaker, callerAvatar,
          callerNameLabel, callerNumber, incomingCallHolder, ongoingCallHolder, recyclerView);
    }
    // id still holds the failed lookup, and getResourceName makes it readable for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
