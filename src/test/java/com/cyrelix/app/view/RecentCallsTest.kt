/*
 * Robolectric tests of Home's recent-calls list, built from a call log that TestContactsProvider
 * supplies. setUp adds four calls: one number called twice, a day and 10 minutes ago, a named
 * missed call 3 hours ago, and an outgoing call 31 days old. startHome runs
 * DialerRepository.fetchContacts and then launches Home. The tests read the list back as text rows
 * and read the call log's ids with callLogIds to check the list's grouping, its 30-day window, its
 * reloads, the long-press actions and clearing.
 */
package com.cyrelix.app.view

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.CallLog.Calls
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cyrelix.app.AppTest
import com.cyrelix.app.R
import com.cyrelix.app.waitFor
import com.cyrelix.app.TestContactsProvider
import com.cyrelix.app.model.dao.DialerDao
import com.cyrelix.app.model.repository.DialerRepository
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.utils.TimeUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

class RecentCallsTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured once, so every call time is relative to the same instant; the rows then read "10
     * minutes ago" and "3 hours ago".
     */
    private val now = System.currentTimeMillis()
    private lateinit var provider: TestContactsProvider

    @Before
    fun setUp() {
        setupDone()
        provider = TestContactsProvider.install()
        // The delete test expects these four calls to get ids 1 to 4 in the order added. The
        // 31-day-old call stays in the log but never shows in the list.
        provider.addCall("2025550101", now - TimeUtil.DAY_MILLIS - 5000, Calls.INCOMING_TYPE, 30)
        provider.addCall("2025550199", now - 3 * TimeUtil.HOUR_MILLIS, Calls.MISSED_TYPE, 0, "Alice")
        provider.addCall("2025550101", now - 10 * TimeUtil.MINUTE_MILLIS, Calls.OUTGOING_TYPE, 65)
        provider.addCall("2025550177", now - 31 * TimeUtil.DAY_MILLIS, Calls.OUTGOING_TYPE, 5)
    }

    /**
     * Reads every _ID in ascending order until the cursor is exhausted; use closes the cursor.
     */
    private fun callLogIds() = app.contentResolver.query(Calls.CONTENT_URI, arrayOf(Calls._ID), null, null, Calls._ID)!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }

    private fun startHome(): ActivityController<HomeActivity> {
        // What ContactsSyncWorker runs after setup: it also counts each number's calls
        runBlocking { DialerRepository(app).fetchContacts() }
        // The package's launch intent starts Home as the launcher would.
        return Robolectric.buildActivity(HomeActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    }

    /**
     * Only rows that are attached as children are read. Each one becomes its name, number,
     * duration, date and count joined by " | ", so an unbound field shows up as "|  |".
     */
    private fun HomeActivity.rows() = (0 until binding.revViewContact.childCount).map { i ->
        val row = binding.revViewContact.getChildAt(i)
        listOf(R.id.textViewName, R.id.textViewPhoneNo, R.id.textViewCallDuration, R.id.textViewCallDate, R.id.textViewCallCount)
            .joinToString(" | ") { row.findViewById<TextView>(it)!!.text }
    }

    private fun HomeActivity.rowCount() = binding.revViewContact.adapter!!.itemCount

    private fun HomeActivity.longPress(position: Int, item: Int) {
        // The long press opens an AlertDialog of actions, and the ITEM_ constants are used as
        // positions in that list.
        binding.revViewContact.findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, item.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun homeListsTheLast30DaysNewestFirstAndReloadsWhenACallEnds() {
        val home = startHome()
        val activity = home.get()
        // waitFor requires both rows and every field to be bound. The two calls of one number form
        // one row with the newest call's type and duration (65 s shows as 01:05) and the count
        // (2), and the 31-day-old call is left out.
        waitFor { activity.rowCount() == 2 && activity.rows().none { it.contains("|  |") } }
        assertEquals(
            listOf(
                "(202) 555-0101 | Mobile (202) 555-0101 | Outgoing (01:05) | 10 minutes ago | (2)",
                "Alice | Mobile (202) 555-0199 | Missed | 3 hours ago | (1)"
            ), activity.rows()
        )

        // A change to the call log refreshes the stored list.
        provider.addCall("2025550123", now, Calls.OUTGOING_TYPE, 0)
        // The change notice alone must lead to the stored recent-calls list holding the new call.
        app.contentResolver.notifyChange(Calls.CONTENT_URI, null)
        waitFor { runBlocking { DialerDao(app).getRecentCallsList() }.size == 3 }

        // A call ends: the phone-state broadcast asks for a fetch, and Home reloads on its resume.
        for (state in listOf(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE))
            app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrefUtil.fetchRecentCalls)
        home.pause().resume()
        waitFor { activity.rowCount() == 3 }
        // An outgoing call of 0 seconds shows as "Not answered". After the reload,
        // fetchRecentCalls is cleared.
        assertEquals("(202) 555-0123 | Mobile (202) 555-0123 | Not answered | Just now | (1)", activity.rows()[0])
        assertEquals(false, PrefUtil.fetchRecentCalls)
    }

    @Test
    fun longPressActionsOnARecentCallAndClearAll() {
        // With formatting off, the intents carry the raw digits.
        PrefUtil.formatPhoneNumber = false
        val activity = startHome().get()
        waitFor { activity.rowCount() == 2 }
        val started = shadowOf(activity)
        // Earlier starts are cleared, so each nextStartedActivity below is the one its long press
        // caused.
        started.clearNextStartedActivities()

        activity.longPress(1, HomeActivity.ITEM_CALL)
        started.nextStartedActivity.let { assertEquals(Intent.ACTION_CALL to Uri.parse("tel:2025550199"), it.action to it.data) }
        activity.longPress(1, HomeActivity.ITEM_SEND_SMS)
        started.nextStartedActivity.let { assertEquals(Intent.ACTION_SENDTO to Uri.parse("smsto:2025550199"), it.action to it.data) }
        activity.longPress(1, HomeActivity.ITEM_SEND_WHATSAPP)
        val whatsApp = activity.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
        whatsApp.requireView().findViewById<View>(R.id.textViewSave)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The unformatted number gets the default dial code, so 2025550199 becomes 12025550199.
        assertEquals(Uri.parse("whatsapp://send?phone=12025550199"), started.nextStartedActivity.data)
        activity.longPress(1, HomeActivity.ITEM_VIEW_CONTACT)
        started.nextStartedActivity.let {
            assertEquals(ContactDetailActivity::class.java.name, it.component!!.className)
            assertEquals("2025550199" to "Alice", it.getStringExtra("phone_no") to it.getStringExtra("name"))
        }

        // Deleting the newest of two calls keeps the row with one call; deleting the group removes it.
        val ids = callLogIds()
        // Row 0 is the two-call group. Deleting removes only its newest call, id 3, and the row's
        // count drops to (1).
        activity.longPress(0, HomeActivity.ITEM_DELETE_CALL_OR_EDIT_CONTACT)
        waitFor { callLogIds().size == ids.size - 1 && activity.rows()[0].endsWith("| (1)") }
        assertEquals(ids - 3L, callLogIds())
        activity.longPress(0, HomeActivity.ITEM_DELETE_CALL_GROUP_OR_DELETE_CONTACT)
        confirmDialog()
        // Deleting the whole group, once confirmed, removes ids 1 and 3. Id 4, the call outside
        // the 30 days, stays in the log.
        waitFor { activity.rowCount() == 1 && callLogIds() == listOf(2L, 4L) }
        assertTrue(activity.rows()[0].startsWith("Alice | "))

        activity.longPress(0, HomeActivity.ITEM_EDIT_NUMBER_BEFORE_CALL)
        assertEquals("2025550199", activity.binding.editTextNumberInput.text.toString())
        assertEquals(View.VISIBLE, activity.binding.lytNumberInput.visibility)
        // The input is cleared because a typed number makes the list show the custom actions
        // instead of the recent calls, as openWhatsAppDialog in PreferencesTest relies on.
        activity.binding.editTextNumberInput.text.clear()

        // The menu's Clear all empties the list and the call log.
        activity.binding.matBtnMenupress.performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.menuClearAllLog, 0)
        confirmDialog()
        // Clear all, once confirmed, must empty both the list and every id in the call log,
        // including the call too old to be listed.
        waitFor { activity.rowCount() == 0 && callLogIds().isEmpty() }
    }
}
