package com.cyrelix.app.ext

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds

/**
 * Column values by name; the column must be in the cursor's projection.
 */
@SuppressLint("Range")
fun Cursor.getStringValue(key: String) = getString(getColumnIndex(key))

/**
 * A missing column gives index -1 and the read then throws; getString may also return null for an
 * empty field.
 */
@SuppressLint("Range")
fun Cursor.getIntValue(key: String) = getInt(getColumnIndex(key))

@SuppressLint("Range")
fun Cursor.getLongValue(key: String) = getLong(getColumnIndex(key))

/**
 * The structured name's parts (prefix, given, middle, family, suffix) joined by spaces, with the
 * family name first when START_WITH_SURNAME is set.
 */
fun Cursor.getFullName(): String {
    // Null parts become "" and the filter drops them, so no double spaces appear.
    val prefix = getStringValue(CommonDataKinds.StructuredName.PREFIX) ?: ""
    val firstName = getStringValue(CommonDataKinds.StructuredName.GIVEN_NAME) ?: ""
    val middleName = getStringValue(CommonDataKinds.StructuredName.MIDDLE_NAME) ?: ""
    val surname = getStringValue(CommonDataKinds.StructuredName.FAMILY_NAME) ?: ""
    val suffix = getStringValue(CommonDataKinds.StructuredName.SUFFIX) ?: ""

    // E.g. prefix "Dr", given "Ada", family "King" gives "Dr Ada King", or "Dr King Ada" with the
    // surname first.
    val names = if (START_WITH_SURNAME) {
        listOf(prefix, surname, middleName, firstName, suffix)
    } else {
        listOf(prefix, firstName, middleName, surname, suffix)
    }
    return names.filter { it.isNotEmpty() }.joinToString(" ")
}

/**
 * The company, followed by the job title when both are set.
 */
fun Cursor.getOrganizationName(): String {
    val company = getStringValue(CommonDataKinds.Organization.COMPANY) ?: ""
    val title = getStringValue(CommonDataKinds.Organization.TITLE) ?: ""
    // With only one of the two set, that one is returned without a comma; with neither, "".
    return listOf(company, title).filter { it.isNotEmpty() }.joinToString(", ")
}

/**
 * Runs the callback once per row; a failed query is logged and skipped.
 */
fun Context.queryCursor(
    uri: Uri,
    projection: Array<String>,
    selection: String? = null,
    selectionArgs: Array<String>? = null,
    sortOrder: String? = null,
    callback: (cursor: Cursor) -> Unit
) {
    try {
        // A null cursor means nothing runs; use closes the cursor even when the callback throws,
        // and an empty result never calls the callback.
        contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)?.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    callback(cursor)
                } while (cursor.moveToNext())
            }
        }
    } catch (e: Exception) {
        // Exceptions from the callback land here too, which ends the loop at that row.
        D(AppExtTAG, "queryCursor : " + e.localizedMessage)
    }
}
