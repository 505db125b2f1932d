package com.cyrelix.app.model

/**
 * One call-log entry in a contact's call history.
 */
data class CallHistory(
    val callId: Int,
    val phoneNumber: String,
    val phoneNumberOriginal: String,
    val phoneLabel: String,
    val callType: Int,
    val callingSimId: Int,
    val callTimeFormatted: String,
    val callDuration: String
)
