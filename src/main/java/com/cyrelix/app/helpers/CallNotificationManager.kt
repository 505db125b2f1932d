/*
 * Builds the call notification from CallManager's primary call. setupNotification first looks up
 * the caller's contact asynchronously. It then picks a high-importance channel while the call is
 * ringing and a default one otherwise, fills a custom RemoteViews with the name, status text and
 * avatar, and posts it under a fixed id. Posting again with that id updates the same notification
 * in place, and cancelNotification removes it by that id. Taps on accept and decline go out as
 * broadcasts to CallActionReceiver; tapping the body opens CallActivity.
 */
package com.cyrelix.app.helpers

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.telecom.Call
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.cyrelix.app.R
import com.cyrelix.app.ext.CallContactAvatarHelper
import com.cyrelix.app.ext.getCallContact
import com.cyrelix.app.ext.isOreoPlus
import com.cyrelix.app.receiver.CallActionReceiver
import com.cyrelix.app.utils.setText
import com.cyrelix.app.utils.setVisibleIf
import com.cyrelix.app.view.CallActivity

/**
 * The ongoing-call notification, drawn from the call_notification layout, with accept (while
 * ringing) and decline actions handled by CallActionReceiver.
 */
class CallNotificationManager(private val context: Context) {
    companion object {
        /**
         * A fixed id, so each notify replaces the one call notification and cancel finds it.
         */
        const val CALL_NOTIFICATION_ID = 42
        private const val CHANNEL_ID = "cyrelix_dialer_call"
        /**
         * Two channels are kept because importance is set per channel; ringing calls go to the
         * high one.
         */
        private const val CHANNEL_ID_HIGH_PRIORITY = "cyrelix_dialer_call_high_priority"
    }

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val callContactAvatarHelper = CallContactAvatarHelper(context)

    @SuppressLint("MissingPermission")
    fun setupNotification() {
        // The callback runs once the contact is resolved, so the call state is read inside it to
        // match the moment of posting.
        getCallContact(context.applicationContext, CallManager.getPrimaryCall()) { callContact ->
            // The contact may arrive after the last call was removed.
            if (CallManager.getPrimaryCall() == null) {
                return@getCallContact
            }
            val callContactAvatar = callContactAvatarHelper.getCallContactAvatar(callContact)
            val callState = CallManager.getState()
            // Only a ringing call is high priority, and that choice sets the channel, the builder
            // priority and the full-screen intent.
            val isHighPriority = callState == Call.STATE_RINGING
            val channelId = if (isHighPriority) CHANNEL_ID_HIGH_PRIORITY else CHANNEL_ID
            if (isOreoPlus()) {
                val importance = if (isHighPriority) {
                    NotificationManager.IMPORTANCE_HIGH
                } else {
                    NotificationManager.IMPORTANCE_DEFAULT
                }
                // Sound is switched off on the channel as well as on the builder, since from Oreo
                // on the channel's setting governs.
                val channel = NotificationChannel(channelId, context.getString(R.string.ongoing_call), importance).apply {
                    setSound(null, null)
                }
                notificationManager.createNotificationChannel(channel)
            }

            // FLAG_UPDATE_CURRENT keeps a single PendingIntent for the activity and refreshes it
            // on each post.
            val openAppPendingIntent = PendingIntent.getActivity(
                context, 0, CallActivity.getStartIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same action, so a
            // button on an older notification no longer fires; decline uses request code 1.
            val acceptCallPendingIntent = PendingIntent.getBroadcast(
                context, 0,
                Intent(context, CallActionReceiver::class.java).setAction(CallActionReceiver.ACCEPT_CALL),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val declineCallPendingIntent = PendingIntent.getBroadcast(
                context, 1,
                Intent(context, CallActionReceiver::class.java).setAction(CallActionReceiver.DECLINE_CALL),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // A contact with an empty name shows the unknown-caller text instead.
            val callerName = callContact.name.ifEmpty { context.getString(R.string.unknown_caller) }
            // For example, STATE_HOLDING shows call_on_hold, while ACTIVE and any state not listed
            // fall through to ongoing_call.
            val contentTextId = when (callState) {
                Call.STATE_RINGING -> R.string.is_calling
                Call.STATE_DIALING, Call.STATE_CONNECTING -> R.string.dialing
                Call.STATE_HOLDING -> R.string.call_on_hold
                Call.STATE_DISCONNECTING -> R.string.call_ending
                Call.STATE_DISCONNECTED -> R.string.call_ended
                else -> R.string.ongoing_call
            }

            val collapsedView = RemoteViews(context.packageName, R.layout.call_notification).apply {
                setText(R.id.notification_caller_name, callerName)
                setText(R.id.notification_call_status, context.getString(contentTextId))
                // The accept button and its label appear only while the call is ringing.
                setVisibleIf(R.id.notification_accept_call, callState == Call.STATE_RINGING)
                setVisibleIf(R.id.call_accept_label, callState == Call.STATE_RINGING)
                setOnClickPendingIntent(R.id.notification_accept_call, acceptCallPendingIntent)
                setOnClickPendingIntent(R.id.notification_decline_call, declineCallPendingIntent)
                // Without an avatar bitmap, the layout's own thumbnail image is left in place.
                if (callContactAvatar != null) {
                    setImageViewBitmap(R.id.notification_thumbnail, callContactAvatar)
                }
            }

            // The notification is marked ongoing, and the chronometer shows only while the call is
            // active.
            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_phone_vector)
                .setContentIntent(openAppPendingIntent)
                .setPriority(if (isHighPriority) NotificationCompat.PRIORITY_MAX else NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(Notification.CATEGORY_CALL)
                .setCustomContentView(collapsedView)
                .setOngoing(true)
                .setSound(null)
                .setUsesChronometer(callState == Call.STATE_ACTIVE)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())

            // The full-screen intent lets a ringing call bring up CallActivity rather than only a
            // notification, as far as the system allows it.
            if (isHighPriority) {
                builder.setFullScreenIntent(openAppPendingIntent, true)
            }

            notificationManager.notify(CALL_NOTIFICATION_ID, builder.build())
        }
    }

    fun cancelNotification() {
        notificationManager.cancel(CALL_NOTIFICATION_ID)
    }
}
