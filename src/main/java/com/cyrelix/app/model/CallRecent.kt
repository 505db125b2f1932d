package com.cyrelix.app.model

/**
 * One row of the recent calls list: the newest call of a number, with its call count.
 */
data class CallRecent(
    val callId: Int,
    val phoneNumber: String,
    val phoneNumberOriginal: String,
    val name: String,
    val photoUri: String,
    val callType: Int,
    val callingSimId: Int,
    val callAgoTime: Long,
    val callTimeFormatted: String,
    val callDuration: String,
    val phoneLabel: String,
    val callsCount: Int
)
