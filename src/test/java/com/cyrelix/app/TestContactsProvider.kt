/*
 * Serves the contacts and call-log authorities in tests from one in-memory SQLite database,
 * created in onCreate. Every ContentProvider call maps its uri through target to a table or view
 * plus a built-in condition. where then joins that condition with the caller's selection and puts
 * the built-in arguments first. addContact and addCall write through the same insert path, so
 * tests store rows in the shape the app reads them.
 */
package com.cyrelix.app

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import androidx.core.content.contentValuesOf
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowContentResolver

/**
 * The phone's contacts and call log for tests (Robolectric has neither provider): an in-memory
 * SQLite database answers the app's queries with their own projection, selection and order.
 * content://com.android.contacts/data (and data/phones, phone_lookup/<number>, contacts/<id>) and
 * content://call_log/calls. Shared by the tests; install() registers one instance for both.
 */
class TestContactsProvider : ContentProvider() {

    companion object {
        fun install(): TestContactsProvider {
            // The same instance is registered under both authorities, so contact rows and call-log
            // rows live in one database.
            val provider = Robolectric.setupContentProvider(TestContactsProvider::class.java, ContactsContract.AUTHORITY)
            ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, provider)
            return provider
        }
    }

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives a database that lives only as long as this provider.
        db = SQLiteDatabase.create(null)
        // The columns data1 to data6 have no declared type, so each keeps whatever an insert
        // stores: data2 is an integer type on a phone row and the given name on a name row.
        db.execSQL(
            "CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT, " +
                "display_name TEXT, photo_uri TEXT, photo_thumb_uri TEXT, lookup TEXT, data1, data2, data3, data4, data5, data6)"
        )
        // Exposes only phone rows, under phone_lookup's column names, with the contact id as _id.
        db.execSQL(
            "CREATE VIEW phone_lookup AS SELECT contact_id AS _id, display_name, photo_uri, photo_thumb_uri, lookup, " +
                "data1 AS number, data2 AS type, data3 AS label FROM data WHERE mimetype = '${Phone.CONTENT_ITEM_TYPE}'"
        )
        db.execSQL(
            "CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, photo_uri TEXT, date INTEGER, " +
                "duration INTEGER, type INTEGER, numberlabel TEXT, subscription_id TEXT, lookup_uri TEXT)"
        )
        return true
    }

    /** A contact with id (also its raw id), a structured name and one mobile number row per number. */
    fun addContact(id: Int, givenName: String, familyName: String, vararg numbers: String) {
        val name = "$givenName $familyName"
        fun row(mimeType: String, vararg data: Pair<String, Any>) = contentValuesOf(
            "raw_contact_id" to id, "contact_id" to id, "mimetype" to mimeType, "display_name" to name, *data
        )
        // The name row goes in first, then one row per number, and each insert gets its own _id.
        insert(ContactsContract.Data.CONTENT_URI, row(StructuredName.CONTENT_ITEM_TYPE, "data2" to givenName, "data3" to familyName))
        // Every number is stored with the mobile type and no label.
        numbers.forEach { insert(ContactsContract.Data.CONTENT_URI, row(Phone.CONTENT_ITEM_TYPE, "data1" to it, "data2" to Phone.TYPE_MOBILE)) }
    }

    /** A call-log row; date in milliseconds, type one of CallLog.Calls' types, duration in seconds. */
    fun addCall(number: String, date: Long, type: Int, duration: Int = 0, name: String? = null) {
        insert(CallLog.Calls.CONTENT_URI, contentValuesOf("number" to number, "date" to date, "type" to type, "duration" to duration, "name" to name))
    }

    /** Table, own condition and its arguments for a uri. */
    private fun target(uri: Uri): Triple<String, String?, Array<String>> {
        val segments = uri.pathSegments
        // The call-log authority is checked before any path. For example, phone_lookup/2125551234
        // gives the phone_lookup view with "number = ?" and 2125551234, which matches only that
        // exact stored text. contacts/<id> gives that contact's data rows, and a bare contacts
        // path falls through to all data rows.
        return when {
            uri.authority == CallLog.AUTHORITY -> Triple("calls", null, arrayOf())
            segments == listOf("data", "phones") -> Triple("data", "mimetype = ?", arrayOf(Phone.CONTENT_ITEM_TYPE))
            segments.firstOrNull() == "phone_lookup" -> Triple("phone_lookup", "number = ?", arrayOf(segments[1]))
            segments.firstOrNull() == "contacts" && segments.size > 1 -> Triple("data", "contact_id = ?", arrayOf(segments[1]))
            else -> Triple("data", null, arrayOf())
        }
    }

    private fun where(uri: Uri, selection: String?, selectionArgs: Array<String>?): Pair<String?, Array<String>> {
        val (_, own, ownArgs) = target(uri)
        // The built-in condition comes first, so its arguments come before the caller's. For
        // example, data/phones with "contact_id = ?" becomes "mimetype = ? AND (contact_id = ?)",
        // with the mimetype argument first. With neither condition the result is null, which
        // matches every row.
        val condition = listOfNotNull(own, selection?.let { "($it)" }).joinToString(" AND ").ifEmpty { null }
        return condition to ownArgs + (selectionArgs ?: arrayOf())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
        where(uri, selection, selectionArgs).let { (condition, args) ->
            db.query(target(uri).first, projection, condition, args, null, null, sortOrder)
        }

    /**
     * The returned uri has the new row id appended; SQLiteDatabase.insert gives -1 when the insert
     * fails.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert(target(uri).first, null, values))

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) =
        where(uri, selection, selectionArgs).let { (condition, args) -> db.delete(target(uri).first, condition, args) }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) =
        where(uri, selection, selectionArgs).let { (condition, args) -> db.update(target(uri).first, values, condition, args) }

    /**
     * Reports no MIME type for any uri.
     */
    override fun getType(uri: Uri): String? = null
}
