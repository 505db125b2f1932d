/*
 * Checks, under Robolectric, when SimpleCallScreeningService rejects an incoming call. A call is
 * rejected when its number is on the system block list, or when it is hidden or not in contacts
 * and the matching PrefUtil setting is on. The block list comes from a content provider registered
 * at the blocked-numbers authority, and contacts come from TestContactsProvider. Each check goes
 * through rejects, which screens one call and reads back the response the service last gave.
 */
package com.cyrelix.app.services

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BlockedNumberContract
import android.provider.BlockedNumberContract.BlockedNumbers
import com.cyrelix.app.AppTest
import com.cyrelix.app.TestContactsProvider
import com.cyrelix.app.utils.PrefUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ScreeningTest : AppTest() {

    /** The system's blocked-numbers provider (Robolectric has none): its rows for every query. */
    class BlockedNumbersProvider : ContentProvider() {
        /**
         * Each row holds id, original number and E.164 number, in the cursor's column order. The
         * test adds rows after the provider is registered, so any query made later returns them.
         */
        val numbers = mutableListOf<Array<Any>>()
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(BlockedNumbers.COLUMN_ID, BlockedNumbers.COLUMN_ORIGINAL_NUMBER, BlockedNumbers.COLUMN_E164_NUMBER))
                .apply { numbers.forEach { addRow(it) } }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Created on the first rejects call and reused for the rest of the test. Settings changed
     * after that call still take effect on this same instance.
     */
    private val service by lazy { Robolectric.buildService(SimpleCallScreeningService::class.java).create().get() }

    /** Screens a call from number and gives whether it was rejected (all four flags agree). */
    private fun rejects(number: String?): Boolean {
        service.onScreenCall(callDetails(number))
        // Reads the response from the service's shadow, so each rejects call sees the answer to
        // the call it just screened.
        val response = shadowOf(service).lastRespondToCallInput.get().callResponse
        val flags = listOf(response.disallowCall, response.rejectCall, response.skipCallLog, response.skipNotification)
        // Exactly one distinct value means all four flags are true or all are false. A response
        // that blocks the call but still logs it fails here.
        assertEquals(1, flags.distinct().size)
        return flags[0]
    }

    @Test
    fun blockedNumberIsRejectedAndAnotherLetThrough() {
        // The stored number has its own formatting. The first two numbers checked below differ
        // from it in punctuation and still match. The third differs in its last four digits and
        // does not match.
        Robolectric.setupContentProvider(BlockedNumbersProvider::class.java, BlockedNumberContract.AUTHORITY)
            .numbers += arrayOf<Any>(1L, "+1 212-555-1234", "+12125551234")
        assertEquals(true, rejects("(212) 555-1234"))
        assertEquals(true, rejects("+12125551234"))
        assertEquals(false, rejects("2125559999"))
    }

    @Test
    fun hiddenAndUnknownNumbersAreRejectedOnlyAsTheSettingsSay() {
        // With both settings at their defaults, neither a hidden (null) caller nor a number
        // missing from contacts is rejected.
        assertEquals(false, rejects(null))
        assertEquals(false, rejects("2125551234"))

        PrefUtil.blockHiddenNumbers = true
        PrefUtil.blockUnknownNumbers = true
        assertEquals(true, rejects(null))
        assertEquals(true, rejects("2125551234"))
        // Once the number is a contact, it passes even with the unknown-number setting on. A
        // different number is still rejected.
        TestContactsProvider.install().addContact(1, "Alice", "Smith", "2125551234")
        assertEquals(false, rejects("2125551234"))
        assertEquals(true, rejects("2125559999"))
    }
}
