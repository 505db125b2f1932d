/*
 * Reports taps and long presses on speed dial entries by key; name and number may be null.
 */
package com.cyrelix.app.interfaces

import android.view.View

interface SpeedDialActionListener {
    fun onSpeedDialItemClicked(key: String, name: String?, number: String?)

    fun onSpeedDialItemLongClicked(view: View, key: String, name: String?, number: String?)
}
