package com.cyrelix.app.ext

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.cyrelix.app.t9search.RegexQueryResult
import java.text.Normalizer

/**
 * Compiled once. NFD splits "é" into "e" plus a combining accent, which this pattern removes.
 */
private val normalizeRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()

/**
 * Drops accents, so "José" becomes "Jose" and letters map onto the keypad.
 */
fun String.normalizeString() = Normalizer.normalize(this, Normalizer.Form.NFD).replace(normalizeRegex, "")

/**
 * Keeps the dialable characters only, e.g. "+1 (555) 123" becomes "+1555123".
 */
fun String.normalizePhoneNumber() = PhoneNumberUtils.normalizeNumber(this)

/**
 * Indices are clamped to 0..length with end not before start, so bad or reversed ranges colour
 * less or nothing instead of throwing; e.g. length 5 with (3, 9) colours 3..5.
 */
private fun SpannableString.colorPart(start: Int, end: Int, color: Int): SpannableString {
    val from = start.coerceIn(0, length)
    val to = end.coerceIn(from, length)
    if (from < to) {
        // Exclusive at both ends, so text inserted at either edge stays uncoloured.
        setSpan(ForegroundColorSpan(color), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}

/**
 * Colours the T9 match: in the name by the result's start and end, in the number by its number
 * start and end.
 */
fun highlightT9SearchTextPart(
    text: String,
    queryResult: RegexQueryResult,
    color: Int,
    isName: Boolean
): SpannableString {
    return if (isName) {
        SpannableString(text).colorPart(queryResult.start, queryResult.end, color)
    } else {
        SpannableString(text).colorPart(queryResult.numberStart, queryResult.numberEnd, color)
    }
}

/**
 * Colours the first occurrence of textToHighlight, ignoring case.
 */
fun String.highlightTextPart(context: Context, textToHighlight: String, color: Int): SpannableString {
    val spannableString = SpannableString(this)
    // An empty query leaves the text uncoloured.
    if (textToHighlight.isEmpty()) return spannableString
    val start = indexOf(textToHighlight, 0, true)
    return if (start == -1) spannableString else spannableString.colorPart(start, start + textToHighlight.length, color)
}

/**
 * Colours the letters whose keypad digits (nameDigits, one digit per letter) match the typed
 * digits, e.g. "Carl" for 227 gives "Car".
 */
fun String.highlightTextFromNumbers(
    context: Context,
    nameDigits: String,
    textToHighlight: String,
    color: Int
): SpannableString {
    val spannableString = SpannableString(this)
    if (textToHighlight.isEmpty()) return spannableString
    // Positions found in nameDigits are applied to this string, so both must line up one digit per
    // character.
    val start = nameDigits.indexOf(textToHighlight, 0, true)
    return if (start == -1) spannableString else spannableString.colorPart(start, start + textToHighlight.length, color)
}
