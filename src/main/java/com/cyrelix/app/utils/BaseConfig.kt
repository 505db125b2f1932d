package com.cyrelix.app.utils

import android.Manifest

/**
 * The runtime permissions the dialer asks for.
 */
object BaseConfig {

    /** Contacts, call log, calling and phone state: what Home needs to show its lists. */
    val PERMISSIONS = arrayOf(
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.WRITE_CALL_LOG,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_PHONE_STATE
    )

    /** Asked once the app is the default dialer, before Oreo. */
    val LAUNCH_PERMISSIONS = PERMISSIONS

    /** Asked once the app is the default dialer, from Oreo on: adds the SIM numbers. */
    val LAUNCH_PERMISSIONS_Q = PERMISSIONS + Manifest.permission.READ_PHONE_NUMBERS

    /** What picking a SIM for a call needs. */
    val READ_PHONE_NUMBERS_PERMISSION = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_PHONE_NUMBERS
    )
}
