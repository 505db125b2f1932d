/*
 * Reads the system's blocked-number list into BlockedNumber records and checks a number against
 * it. Each record keeps the number as entered, an E.164 form (or the entered number when none is
 * stored), and the last-nine-character form from trimToComparableNumber. isNumberBlocked compares
 * against those fields and also uses the platform's loose number comparison.
 */
package com.cyrelix.app.ext

import android.content.Context
import android.provider.BlockedNumberContract.BlockedNumbers
import android.telephony.PhoneNumberUtils
import com.cyrelix.app.commons.BlockedNumber

/**
 * The last 9 characters, which stay the same with or without a country prefix.
 */
fun String.trimToComparableNumber(): String {
    val normalizedNumber = this.normalizeString()
    // For example, "+15551234567" has 12 characters, so it starts at index 3 and gives
    // "551234567"; shorter input is kept whole.
    val startIndex = Math.max(0, normalizedNumber.length - 9)
    return normalizedNumber.substring(startIndex)
}

/**
 * The system's blocked numbers; the provider answers only the default dialer, so otherwise the
 * list is empty.
 */
fun Context.getBlockedNumbers(): ArrayList<BlockedNumber> {
    val blockedNumbers = ArrayList<BlockedNumber>()
    val projection = arrayOf(
        BlockedNumbers.COLUMN_ID,
        BlockedNumbers.COLUMN_ORIGINAL_NUMBER,
        BlockedNumbers.COLUMN_E164_NUMBER
    )
    queryCursor(BlockedNumbers.CONTENT_URI, projection) { cursor ->
        val id = cursor.getLongValue(BlockedNumbers.COLUMN_ID)
        // A missing original number becomes an empty string rather than null.
        val number = cursor.getStringValue(BlockedNumbers.COLUMN_ORIGINAL_NUMBER) ?: ""
        // Without an E.164 form the entered number stands in, so the comparable form is taken from
        // whichever is present.
        val normalizedNumber = cursor.getStringValue(BlockedNumbers.COLUMN_E164_NUMBER) ?: number
        val comparableNumber = normalizedNumber.trimToComparableNumber()
        blockedNumbers.add(BlockedNumber(id, number, normalizedNumber, comparableNumber))
    }
    return blockedNumbers
}

/**
 * The default argument queries the provider on every call; pass a list read once to check many
 * numbers against one query.
 */
fun Context.isNumberBlocked(number: String, blockedNumbers: ArrayList<BlockedNumber> = getBlockedNumbers()): Boolean {
    val numberToCompare = number.trimToComparableNumber()
    return blockedNumbers.any {
        // Matches on the last nine characters, on the exact stored number, or through
        // PhoneNumberUtils.compare; an empty list gives false.
        numberToCompare == it.numberToCompare || numberToCompare == it.number ||
                PhoneNumberUtils.compare(number, it.number)
    }
}
