/*
 * Turns successive telephony call-state values into call events by remembering the previous state
 * and whether the current call was incoming, in object-wide fields. It logs each event with
 * RecentPhoneStateListener's tag, and any real change also sets PrefUtil.fetchRecentCalls.
 */
package com.cyrelix.app.receiver

import android.telephony.TelephonyManager

import com.cyrelix.app.ext.D
import com.cyrelix.app.utils.PrefUtil

object CallStateChanged {


    private var isIncoming = false
    private var lastState : Int = TelephonyManager.CALL_STATE_IDLE

    fun manageCallStateChanged(
        state: Int
    ) {
        // A repeated state only logs, so isIncoming and the fetch flag stay as they were.
        if (lastState == state) {
            //No change, debounce extras
            D(RecentPhoneStateListener.receiverTAG, "State IDLE")
        }
        else {
            PrefUtil.fetchRecentCalls = true
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> {
                    D(RecentPhoneStateListener.receiverTAG, "Ringing")
                    isIncoming = true
                }

                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    // OFFHOOK straight after RINGING means an incoming call was answered; after
                    // any other state it means a call was dialled out.
                    if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                        D(RecentPhoneStateListener.receiverTAG, "Outgoing Started")
                        isIncoming = false
                    } else {
                        D(RecentPhoneStateListener.receiverTAG, "Incoming Answered")
                        isIncoming = true
                    }

                }

                TelephonyManager.CALL_STATE_IDLE -> {
                    // Example: RINGING then IDLE is a missed call, while RINGING, OFFHOOK, IDLE
                    // reaches the isIncoming branch.
                    if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                        //Ring but no pickup. A Miss
                        D(RecentPhoneStateListener.receiverTAG, "Missed Call")

                    } else if (isIncoming) {
                        D(RecentPhoneStateListener.receiverTAG, "Incoming Call Ended")

                    } else {
                        D(RecentPhoneStateListener.receiverTAG, "Outgoing Call Ended")

                    }
                }
            }
            lastState = state
        }


    }

}
