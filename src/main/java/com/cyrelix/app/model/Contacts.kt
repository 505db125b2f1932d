/*
 * Models one contact with its name, photo, default number and a list of numbers; it can be sorted
 * by name and searched by number. Ordering normalizes both names, puts names that start with a
 * letter first and empty names last, then compares the rest case-insensitively. Number search
 * checks a query only against the default number, using both normalized and raw forms.
 */
package com.cyrelix.app.model

import android.telephony.PhoneNumberUtils
import com.cyrelix.app.ext.normalizePhoneNumber
import com.cyrelix.app.ext.normalizeString

data class Contacts(
    var rawId: Int = 0,
    var contactId: Int = 0,
    var name: String = "",
    var nameDigits: String = "",
    var photoUri: String = "",
    var defaultNumber: String = "",
    var defaultNumberOriginal: String = "",
    var phoneType: Int = 2,
    var phoneLabel: String? = "",
    var phoneNumbers: ArrayList<ContactNumber> = ArrayList(),
    var frequency: Int = 1
) : Comparable<Contacts> {

    override fun compareTo(other: Contacts): Int {
        val currName = name.normalizeString()
        val otherName = other.name.normalizeString()
        return when {
            currName.firstOrNull()?.isLetter() == true && otherName.firstOrNull()?.isLetter() == false -> -1
            currName.firstOrNull()?.isLetter() == false && otherName.firstOrNull()?.isLetter() == true -> 1
            // An empty name has no first character, so the letter tests above never match it, and
            // these lines place it after any non-empty name.
            currName.isEmpty() && otherName.isNotEmpty() -> 1
            currName.isNotEmpty() && otherName.isEmpty() -> -1
            else -> currName.compareTo(otherName, true)
        }
    }

    fun doesContainPhoneNumber(text: String): Boolean {
        return if (text.isNotEmpty()) {
            val normalizedDigits = text.normalizePhoneNumber()!!
            if (normalizedDigits.isEmpty()) {
                // Falls back to a plain substring match when the query normalizes to nothing.
                defaultNumber.contains(text)
            } else {
                PhoneNumberUtils.compare(defaultNumber.normalizePhoneNumber(), normalizedDigits) ||
                        defaultNumber.contains(text) || defaultNumber.normalizePhoneNumber()!!.contains(normalizedDigits) || defaultNumber.contains(
                    normalizedDigits
                )
            }
        } else {
            false
        }
    }
}
