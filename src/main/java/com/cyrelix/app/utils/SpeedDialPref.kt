/*
 * Stores speed-dial numbers in a private SharedPreferences file, one String per slot, under a key
 * built from SPEED_DIAL_KEY plus the slot name.
 */
package com.cyrelix.app.utils

import android.content.Context
import android.content.SharedPreferences

class SpeedDialPref(context: Context) {
    companion object {
        private const val SPEED_DIAL_KEY = "speed_dial_key_"
    }

    private val sharedPref by lazy {
        context.getSharedPreferences("in_app_subs_pref", Context.MODE_PRIVATE)
    }
    /**
     * One editor is created lazily and reused for every write, and apply commits asynchronously.
     */
    private val editor by lazy {
        sharedPref.edit()
    }

    /**
     * Slot 2 reads key speed_dial_key_2. Unset or cleared slots return an empty string, and a null
     * order reads speed_dial_key_null.
     */
    fun getNumber(order: String?): String? {
        return sharedPref.getString(SPEED_DIAL_KEY + order, "")
    }

    fun setNumber(order: String?, number: String?) {
        // Null or empty inputs are ignored, so clearing a slot must go through clearSlot.
        if (!number.isNullOrEmpty() && !order.isNullOrEmpty()) {
            editor.putString(SPEED_DIAL_KEY + order, number).apply()
        }
    }

    fun clearSlot(order: String) {
        // Writes an empty string instead of removing the key, which matches getNumber's empty
        // default.
        editor.putString(SPEED_DIAL_KEY + order, "").apply()
    }
}
