/*
 * Reports a number picked from several, along with its speedDialSlot.
 */
package com.cyrelix.app.interfaces

interface MultipleNumbersActionListener {
    fun onMultiContactItemClicked(number: String, speedDialSlot: String)
}
