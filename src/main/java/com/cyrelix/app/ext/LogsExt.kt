/*
 * Thin logging wrappers that send every message under the single tag "dialerLog" with a D: or E:
 * prefix and an optional caller tag, plus two visibility toggles that map false to GONE or
 * INVISIBLE.
 */
package com.cyrelix.app.ext

import android.util.Log
import android.view.View

const val TAG = "dialerLog"

fun D(tag: String, msg: String) {
    Log.d(TAG, "D: $tag ==> $msg")
}

fun DPRO(msg: String) {
    Log.d(TAG, "D: tempPro ==> $msg")
}

fun E(tag: String, msg: String) {
    Log.e(TAG, "E: $tag ==> $msg")
}

fun D(msg: String) {
    Log.d(TAG, "D: $msg")
}

fun E(msg: String) {
    Log.e(TAG, "E: $msg")
}

fun View.visible(visible: Boolean) {
    if (visible)
        this.visibility = View.VISIBLE
    else this.visibility = View.GONE
}

fun View.visibleIn(visible: Boolean) {
    if (visible)
        this.visibility = View.VISIBLE
    else this.visibility = View.INVISIBLE
}
