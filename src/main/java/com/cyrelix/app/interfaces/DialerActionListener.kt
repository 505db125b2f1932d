/*
 * Callback for dialer rows: a tap reports an action type, both number forms and the name; a long
 * press adds view, id, position and recentSize.
 */
package com.cyrelix.app.interfaces

import android.view.View

interface DialerActionListener {
    fun onPerformAction(type: Int, phoneNo: String, phoneNoOriginal: String, name: String)

    fun onLongClickAction(
        view: View,
        id: Int,
        phoneNo: String,
        phoneNoOriginal: String,
        name: String,
        position: Int,
        recentSize: Int
    )
}
