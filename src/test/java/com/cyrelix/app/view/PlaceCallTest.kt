/*
 * Places calls from HomeActivity under Robolectric, with one or two SIMs registered as telecom
 * phone accounts, two contacts and one recent call. Each test checks the number and phone account
 * handle on the call intent. The cases are the single call button, the per-SIM buttons, the retry
 * after READ_PHONE_NUMBERS is granted, swipes on recent, T9 and action rows, and each long-press
 * menu item. start must run first in every test: it registers the SIMs before Home is built and
 * waits until the contacts and the recent call are loaded.
 */
package com.cyrelix.app.view

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.provider.CallLog.Calls
import android.provider.ContactsContract
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.cyrelix.app.AppTest
import com.cyrelix.app.R
import com.cyrelix.app.waitFor
import com.cyrelix.app.TestContactsProvider
import com.cyrelix.app.model.repository.DialerRepository
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.viewmodel.DialerViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class PlaceCallTest : AppTest() {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var provider: TestContactsProvider
    private lateinit var home: HomeActivity
    private lateinit var sims: List<PhoneAccountHandle>

    @Before
    fun setUp() {
        setupDone()
        // The test provider's phone lookup matches numbers exactly as stored
        PrefUtil.formatPhoneNumber = false
        provider = TestContactsProvider.install()
        provider.addContact(1, "Carl", "Jones", "4045550100")
        provider.addContact(2, "Dana", "Fox", "4045552271")
        // A call to a number that belongs to no contact, so its row shows the number where a name
        // would go.
        provider.addCall("4045559876", System.currentTimeMillis() - 60_000, Calls.OUTGOING_TYPE, 30)
        runBlocking { DialerRepository(app).fetchContacts() }
    }

    /** Home from its launcher intent on a phone with this many SIMs, once contacts and recent calls are loaded. */
    private fun start(simCount: Int) {
        val telecom = app.getSystemService(TelecomManager::class.java)!!
        // Handles are named sim1, sim2 and so on, so sims[0] is the first account registered.
        sims = (1..simCount).map { PhoneAccountHandle(ComponentName("com.android.phone", "Telephony"), "sim$it") }
        sims.forEach {
            // Each account is registered as a call provider and enabled before Home is built.
            telecom.registerPhoneAccount(PhoneAccount.builder(it, "SIM").setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build())
            shadowOf(telecom).enablePhoneAccount(it, true)
        }
        home = Robolectric.buildActivity(HomeActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get()
        val viewModel = ViewModelProvider(home)[DialerViewModel::class.java]
        // Waits for both contacts in the view model and for a list holding only the recent call's
        // row.
        waitFor { viewModel.getUnMergedContacts().value?.size == 2 && rows().keys == setOf("4045559876") }
    }

    private fun type(keys: String) = keys.forEach {
        with(home.binding) { listOf(numPad0, numPad1, numPad2, numPad3, numPad4, numPad5, numPad6, numPad7, numPad8, numPad9) }[it - '0'].performClick()
    }

    private fun started(): Intent {
        // Waits for the next started activity and then consumes it, so every read gets a fresh
        // intent.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /**
     * sim is null when the call should name no account. The default argument is evaluated on each
     * call, so the wait inside started() happens here.
     */
    private fun assertCall(number: String, sim: PhoneAccountHandle?, intent: Intent = started()) {
        assertEquals(Intent.ACTION_CALL, intent.action)
        assertEquals("tel:$number", intent.data.toString())
        assertEquals(sim, intent.getParcelableExtra<PhoneAccountHandle>(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE))
    }

    /**
     * Rows keyed by their name text, with "" for a row that has no name view. The recent call's
     * row is keyed by its number.
     */
    private fun rows(): Map<String, View> = home.binding.revViewContact.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView?>(R.id.textViewName)?.text?.toString() ?: "" }
    }

    /** A finger drag across the row, as ItemTouchHelper sees it. */
    private fun swipe(row: View, toRight: Boolean) {
        val list = home.binding.revViewContact
        // All events share one down time and are 10 ms apart. x moves 40 px per step from the
        // list's centre, so after 8 moves the finger is 320 px to the left or right.
        val down = SystemClock.uptimeMillis()
        // The drag runs along the vertical middle of the row.
        val y = row.top + row.height / 2f
        // Each event is recycled right after it is dispatched.
        fun send(action: Int, step: Int) = MotionEvent.obtain(down, down + step * 10, action, list.width / 2f + (if (toRight) 1 else -1) * step * 40f, y, 0)
            .also { list.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 0)
        (1..8).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, 8)
    }

    @Test
    fun oneSimOneCallButtonEmptyFieldTypesLastDialledThenCalls() {
        start(1)
        // With one SIM, the single call button shows and the pair of buttons is hidden.
        assertEquals(View.VISIBLE, home.binding.lytSingleCall.visibility)
        assertEquals(View.INVISIBLE, home.binding.lytCallAction.visibility)
        // A call press on an empty field fills in the last dialled number instead of calling.
        home.binding.matBtnCallSingle.performClick()
        assertEquals("4045559876", home.binding.editTextNumberInput.text.toString())
        home.binding.matBtnCallSingle.performClick()
        // The second press calls through the only SIM's handle.
        assertCall("4045559876", sims[0])
    }

    @Test
    fun twoSimsTwoCallButtonsEachWithItsSimsHandle() {
        start(2)
        assertEquals(View.VISIBLE, home.binding.lytCallAction.visibility)
        assertEquals(View.INVISIBLE, home.binding.lytSingleCall.visibility)
        type("5550123")
        // The two buttons use the second and the first handle, in the order the SIMs were
        // registered.
        home.binding.matBtnCallTwo.performClick()
        assertCall("5550123", sims[1])
        home.binding.matBtnCallOne.performClick()
        assertCall("5550123", sims[0])
    }

    @Test
    fun withoutReadPhoneNumbersTheCallAsksForItAndIsRetriedOnceGranted() {
        start(2)
        // Denied after Home started, so the permission check happens at the call button.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_NUMBERS)
        type("5550123")
        home.binding.matBtnCallTwo.performClick()
        waitFor { shadowOf(home).lastRequestedPermission != null }
        val request = shadowOf(home).lastRequestedPermission
        // Passing this same code back to onRequestPermissionsResult below is what retries the
        // call.
        assertEquals(124, request.requestCode)
        assertTrue(Manifest.permission.READ_PHONE_NUMBERS in request.requestedPermissions)
        // the system's permission screen, and no call yet
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).nextStartedActivity.action)
        // The permission screen was the only activity started: no call has gone out yet.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS)
        // Delivers an all-granted result directly. The pending call then goes out with the typed
        // number on the second SIM.
        home.onRequestPermissionsResult(124, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        assertCall("5550123", sims[1])
    }

    @Test
    fun swipeRunsTheConfiguredActionForTheRowsNumberOrSaysInvalid() {
        PrefUtil.rightSwipeActionIndex = 2 // SMS; left stays SIM 2
        start(2)
        // a recent call row
        swipe(home.binding.revViewContact.getChildAt(0), toRight = false)
        // A left swipe calls through the second handle, with the recent row's own number.
        assertCall("4045559876", sims[1])

        // a T9 contact row
        type("404")
        waitFor { rows().keys == setOf("Carl Jones", "Dana Fox") }
        swipe(rows().getValue("Dana Fox"), toRight = true)
        started().let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("smsto:4045552271", it.data.toString())
        }

        // the action rows of a number no contact matches have no number
        home.binding.matBtnBackpress.performLongClick()
        // The long press above cleared the field, so "11" is typed fresh and matches no contact.
        type("11")
        waitFor { home.binding.revViewContact.childCount == 4 }
        swipe(home.binding.revViewContact.getChildAt(0), toRight = true)
        // With no number on the row, the swipe ends in the invalid-number toast and starts
        // nothing.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.invalid_phone_no) }
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun longPressMenuOnAContactRowDoesWhatEachItemSays() {
        start(1)
        type("404")
        waitFor { rows().keys == setOf("Carl Jones", "Dana Fox") }
        // Long-presses the row, which must offer 7 menu items, picks one by index, and idles so
        // its effect appears.
        fun choose(item: Int, name: String = "Dana Fox") {
            rows().getValue(name).performLongClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(7, dialog.listView.adapter.count)
            dialog.listView.performItemClick(null, item, item.toLong())
            shadowOf(Looper.getMainLooper()).idle()
        }

        choose(HomeActivity.ITEM_CALL)
        // The menu's call names no phone account, even with one SIM.
        assertCall("4045552271", null)
        choose(HomeActivity.ITEM_SEND_SMS)
        assertEquals("smsto:4045552271", started().data.toString())
        choose(HomeActivity.ITEM_SEND_WHATSAPP)
        val whatsApp = home.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
        assertEquals("4045552271", whatsApp.requireView().findViewById<TextView>(R.id.editTextMobileNo)!!.text.toString())
        // Dismissed so the next long press opens its own dialog.
        whatsApp.dismiss()
        choose(HomeActivity.ITEM_VIEW_CONTACT)
        started().let {
            assertEquals(ContactDetailActivity::class.java.name, it.component!!.className)
            assertEquals("4045552271", it.getStringExtra(HomeActivity.STR_BUNDLE_PHONE_NUMBER))
            assertEquals("Dana Fox", it.getStringExtra(HomeActivity.STR_BUNDLE_NAME))
        }
        choose(HomeActivity.ITEM_DELETE_CALL_OR_EDIT_CONTACT)
        started().let {
            assertEquals(Intent.ACTION_EDIT, it.action)
            // Edit targets the contact by its id, 2, as added in setUp.
            assertEquals("content://com.android.contacts/contacts/2", it.data.toString())
        }
        choose(HomeActivity.ITEM_DELETE_CALL_GROUP_OR_DELETE_CONTACT)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits until both the list row and the provider's phone rows are gone, which proves the
        // delete reached the contacts provider.
        waitFor { rows().keys == setOf("Carl Jones") }
        waitFor {
            app.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = 2", null, null)!!
                .use { it.count == 0 }
        }
        // Edit before call puts the number in the field and shows the input row instead of
        // calling.
        choose(HomeActivity.ITEM_EDIT_NUMBER_BEFORE_CALL, "Carl Jones")
        assertEquals("4045550100", home.binding.editTextNumberInput.text.toString())
        assertEquals(View.VISIBLE, home.binding.lytNumberInput.visibility)
    }
}
