package com.cyrelix.app.services

import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import com.cyrelix.app.helpers.CallManager
import com.cyrelix.app.helpers.CallNotificationManager
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.view.CallActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The in-call service Telecom binds while this app is the default dialer. Each added or removed
 * call goes to CallManager; the call screen opens for a new call and the call notification
 * follows the primary call's state.
 */
@AndroidEntryPoint(InCallService::class)
class CallService : Hilt_CallService() {
    private val callNotificationManager by lazy { CallNotificationManager(this) }

    /**
     * One shared callback for all calls, so the same instance can be unregistered in
     * onCallRemoved.
     */
    private val callListener = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            super.onStateChanged(call, state)
            // The notification follows the primary call; with none left, onCallRemoved cancels it
            // instead.
            if (CallManager.getPrimaryCall() != null) {
                callNotificationManager.setupNotification()
            }
        }
    }

    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)
        // Set on every added call, so CallManager holds the service that is currently bound.
        CallManager.inCallService = this
        CallManager.onCallAdded(call)
        call.registerCallback(callListener)
        // A ringing call opens the call screen only with "Always show full screen"; otherwise its
        // notification, with answer and decline, stands for it.
        if (PrefUtil.alwaysShowFullscreen || call.state != Call.STATE_RINGING) {
            startActivity(CallActivity.getStartIntent(this))
        }
        callNotificationManager.setupNotification()
    }

    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)
        // Unregistered first, so a late state change of the removed call does not redo the
        // notification.
        call.unregisterCallback(callListener)
        CallManager.onCallRemoved(call)
        if (CallManager.getPrimaryCall() == null) {
            callNotificationManager.cancelNotification()
        } else {
            callNotificationManager.setupNotification()
        }
    }

    override fun onCallAudioStateChanged(audioState: CallAudioState?) {
        super.onCallAudioStateChanged(audioState)
        CallManager.onAudioStateChanged(audioState)
    }

    override fun onDestroy() {
        super.onDestroy()
        callNotificationManager.cancelNotification()
        // Cleared only if it still points here, so a newer bound service is not dropped.
        if (CallManager.inCallService == this) {
            CallManager.inCallService = null
        }
    }
}
