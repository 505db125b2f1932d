package com.cyrelix.app.model

import android.telecom.PhoneAccountHandle

/**
 * A SIM card's phone account: its slot id, handle, label and number.
 */
data class SIMAccount(
    val id: Int,
    val handle: PhoneAccountHandle,
    val label: String,
    val phoneNumber: String
)
