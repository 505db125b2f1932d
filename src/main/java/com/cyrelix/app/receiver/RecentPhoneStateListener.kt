/*
 * Sorts phone call-state callbacks into ringing, outgoing, answered, missed and ended events and
 * logs them, using the same steps as CallStateChanged but with its own copy of the state. The
 * previous state and the incoming flag live in the companion object, so every listener instance
 * shares them. Each real change sets PrefUtil.fetchRecentCalls.
 */
package com.cyrelix.app.receiver

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.cyrelix.app.ext.D
import com.cyrelix.app.utils.PrefUtil

class RecentPhoneStateListener(var context: Context) : PhoneStateListener() {

    companion object {
        /**
         * Stays true from RINGING until that call ends, and is reset only when OFFHOOK follows a
         * state other than RINGING.
         */
        private var isIncoming = false
        private var lastState : Int = TelephonyManager.CALL_STATE_IDLE
        const val receiverTAG = "CallsBroadCastReceiver"
    }

    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        super.onCallStateChanged(state, incomingNumber)

        // The first callback is compared with the initial IDLE, so a starting IDLE counts as no
        // change.
        if(lastState == state) {
            //No change, debounce extras
            D(receiverTAG, "State IDLE")
        }
        else {
            PrefUtil.fetchRecentCalls = true

            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> {
                    D(receiverTAG, "Ringing")
                    isIncoming = true
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    if(lastState != TelephonyManager.CALL_STATE_RINGING) {
                        D(receiverTAG, "Outgoing Started")
                        isIncoming = false
                    }
                    else {
                        D(receiverTAG, "Incoming Answered")
                        isIncoming = true
                    }

                }
                TelephonyManager.CALL_STATE_IDLE -> {
                    if(lastState == TelephonyManager.CALL_STATE_RINGING){
                        //Ring but no pickup. A Miss
                        D(receiverTAG, "Missed Call")
                    }

                    else if(isIncoming){
                        D(receiverTAG, "Incoming Call Ended")

                    }
                    else{
                        D(receiverTAG, "Outgoing Call Ended")
                    }
                }
            }
            // This is updated only after the state has been classified, because every branch above
            // reads the previous value.
            lastState = state
        }

    }

}
