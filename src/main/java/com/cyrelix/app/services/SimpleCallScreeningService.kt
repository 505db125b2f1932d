package com.cyrelix.app.services

import android.telecom.Call
import android.telecom.CallScreeningService

import com.cyrelix.app.ext.getContactIDByNumber
import com.cyrelix.app.ext.isNumberBlocked
import com.cyrelix.app.ext.normalizePhoneNumber
import com.cyrelix.app.utils.PrefUtil

class SimpleCallScreeningService : CallScreeningService() {
    override fun onScreenCall(callDetails: Call.Details) {
        try {
            // Extract phone number from the call
            val phoneNumber = callDetails.handle?.schemeSpecificPart
            // A blocked-list match is checked only when a number is present.
            if(phoneNumber!=null){
                if(isNumberBlocked(phoneNumber.normalizePhoneNumber()!!)){
                    // Phone number is on blocked list - block the call
                    respondToCall(callDetails, true)
                    return
                }
            }

            // Check if it's a hidden number (phoneNumber is null for hidden numbers)
            if (phoneNumber == null) {
                if(PrefUtil.blockHiddenNumbers) {

                    respondToCall(callDetails, true)
                    return
                }
            }

            // An unknown number is one that matches no saved contact.
            if (phoneNumber != null && PrefUtil.blockUnknownNumbers && getContactIDByNumber(phoneNumber).isEmpty()) {
                respondToCall(callDetails, true)
                return
            }

            // Allow all other calls

            respondToCall(callDetails, false)


        } catch (e: Exception) {

        }
    }

    /**
     * Respond to the call with blocking instructions
     * @param callDetails The call details
     * @param shouldBlock Whether to block the call
     */
    private fun respondToCall(callDetails: Call.Details, shouldBlock: Boolean) {
        try {
            // One flag drives all four settings, so a blocked call is rejected with no log entry
            // and no notification, while an allowed call keeps them all.
            val response = CallScreeningService.CallResponse.Builder()
                .setDisallowCall(shouldBlock)
                .setRejectCall(shouldBlock)
                .setSkipCallLog(shouldBlock)
                .setSkipNotification(shouldBlock)
                .build()

            respondToCall(callDetails, response)
        } catch (e: Exception) {
        }
    }
}
