/*
 * The SDK level decides whether a broadcast is handed straight on as a state or only triggers a
 * one-time listener registration. The companion field phoneStateListener is shared by every
 * receiver instance and stays set for the life of the process, which stops the pre-Android-12
 * branch from registering twice.
 */
package com.cyrelix.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.cyrelix.app.ext.D

/**
 * Receives android.intent.action.PHONE_STATE. From Android 12 on, the state carried by the
 * broadcast goes to CallStateChanged; before it, a RecentPhoneStateListener is registered once and
 * follows the call state itself.
 */
class PhoneStateBroadcastReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Set once by the first pre-Android-12 broadcast; nothing in this class clears it.
         */
        private var phoneStateListener: RecentPhoneStateListener? = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED) return
        D(RecentPhoneStateListener.receiverTAG, "State => ${intent.getStringExtra(TelephonyManager.EXTRA_STATE)}")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A missing or unknown state returns from onReceive, so CallStateChanged only ever
            // gets these three constants.
            val state = when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
                TelephonyManager.EXTRA_STATE_RINGING -> TelephonyManager.CALL_STATE_RINGING
                TelephonyManager.EXTRA_STATE_OFFHOOK -> TelephonyManager.CALL_STATE_OFFHOOK
                TelephonyManager.EXTRA_STATE_IDLE -> TelephonyManager.CALL_STATE_IDLE
                else -> return
            }
            CallStateChanged.manageCallStateChanged(state)
        } else if (phoneStateListener == null) {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Gets the application context, since the listener outlives this broadcast's context.
            phoneStateListener = RecentPhoneStateListener(context.applicationContext)
            @Suppress("DEPRECATION")
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }
}
