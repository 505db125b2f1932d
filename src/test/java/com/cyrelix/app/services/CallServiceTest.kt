/*
 * Drives the in-call service end to end under Robolectric. Each test builds telecom Call objects
 * whose adapter is a proxy that records every request and moves the call to the matching state.
 * The calls are handed to the service, and the CallActivity that the service starts is then
 * opened. Assertions check labels, visible holders, the call notification and the recorded request
 * names. Contacts are saved through DialerDao beforehand so that caller names resolve.
 */
package com.cyrelix.app.services

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallAdapter
import android.telecom.Phone
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.android.internal.telecom.IInCallAdapter
import com.cyrelix.app.AppTest
import com.cyrelix.app.R
import com.cyrelix.app.waitFor
import com.cyrelix.app.databinding.ItemConferenceCallBinding
import com.cyrelix.app.ext.getSimplifiedFormat
import com.cyrelix.app.ext.phoneUtil
import com.cyrelix.app.helpers.CallNotificationManager
import com.cyrelix.app.model.ContactNumber
import com.cyrelix.app.model.Contacts
import com.cyrelix.app.model.dao.DialerDao
import com.cyrelix.app.view.CallActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.lang.reflect.Proxy

/** Telecom's details of a call from number (null: a hidden number). */
fun callDetails(number: String?, properties: Int = 0) = Call.Details(
    Call.STATE_NEW, "id", number?.let { Uri.fromParts("tel", it, null) }, 1, null, 1, null, 0, properties,
    null, 0L, null, 0, null, null, null, 0L, null, Call.Details.DIRECTION_INCOMING, 0, null
)

/**
 * Inherits AppTest's reset of app data around each test, so contacts saved here do not carry over
 * to the next test.
 */
class CallServiceTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()
    // Lazy, so the service is created inside the test, after AppTest's @Before reset, rather than
    // when the test class is constructed.
    private val service by lazy { Robolectric.buildService(CallService::class.java).create().get() }
    // Names of the IInCallAdapter methods called, in order, across every call in one test; tests
    // compare it with the exact sequence expected.
    private val requests = mutableListOf<String>()
    // Calls handed to the service, so that hangUp can remove each one even when a test fails
    // partway through.
    private val added = mutableListOf<Call>()
    // The screen opened by the last addCall; it stays null in a test that opens none.
    private var screen: ActivityController<CallActivity>? = null
    // Read fresh on every access, so waitFor can poll until the service posts the notification; it
    // is null until then.
    private val notification
        get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotification(CallNotificationManager.CALL_NOTIFICATION_ID)

    @After
    fun hangUp() {
        // Runs after each test, and JUnit runs it before AppTest's own @After reset.
        added.forEach(service::onCallRemoved)
        screen?.destroy()
    }

    /** A call as Telecom hands it over; Telecom's side answers a request to answer, hold or end it. */
    private fun newCall(number: String?, state: Int, properties: Int = 0): Call {
        // lateinit because the proxy's handler must reach a call that is built with that very
        // proxy inside it.
        lateinit var call: Call
        // Records each request name, then sets the state: answer and unhold give ACTIVE, hold
        // gives HOLDING, and reject and disconnect give DISCONNECTED. The shadow fires the state
        // change so that listeners see it. Other requests, such as splitFromConference, change
        // nothing.
        val telecom = Proxy.newProxyInstance(IInCallAdapter::class.java.classLoader, arrayOf(IInCallAdapter::class.java)) { _, method, _ ->
            requests += method.name
            when (method.name) {
                "answerCall", "unholdCall" -> Call.STATE_ACTIVE
                "holdCall" -> Call.STATE_HOLDING
                "rejectCall", "disconnectCall" -> Call.STATE_DISCONNECTED
                else -> null
            }?.let { shadowOf(call).setState(it); shadowOf(call).triggerStateChanged(it) }
            null
        } as IInCallAdapter
        // Call has no public constructor, so it is built by reflection; its id is "call-" plus the
        // number, giving "call-null" for a hidden number.
        call = ReflectionHelpers.callConstructor(
            Call::class.java, from(Phone::class.java, null), from(String::class.java, "call-$number"),
            from(InCallAdapter::class.java, InCallAdapter(telecom)), from(String::class.java, app.packageName),
            from(Int::class.javaPrimitiveType, 35)
        )
        // The details are set first, then the state; this state is what the service sees in
        // onCallAdded.
        shadowOf(call).setDetails(callDetails(number, properties))
        shadowOf(call).setState(state)
        return call
    }

    /** A contact as the app's contacts sync saves it, under its formatted number. */
    private fun saveContact(name: String, number: String) = runBlocking {
        // defaultNumber holds the getSimplifiedFormat form of the number, and the raw number is
        // kept beside it.
        val formatted = number.getSimplifiedFormat(phoneUtil)
        DialerDao(app).saveContact(Contacts(name = name, defaultNumber = formatted,
            phoneNumbers = arrayListOf(ContactNumber(2, "", formatted, number))), false)
    }

    private fun addCall(call: Call): CallActivity {
        // The call must make the service start CallActivity; the screen is then built from that
        // same intent.
        service.onCallAdded(call)
        added += call
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, intent.component!!.className)
        // setup runs create, start and resume, and the controller is kept so that hangUp can
        // destroy it.
        return Robolectric.buildActivity(CallActivity::class.java, intent).setup().also { screen = it }.get()
    }

    @Test
    fun ringingCallOpensTheScreenAndNotificationAnswerMakesItActiveEndClosesIt() {
        saveContact("Alice Smith", "2125551234")
        val call = newCall("2125551234", Call.STATE_RINGING)
        val activity = addCall(call)
        val b = activity.binding
        // The caller name is filled in asynchronously from the saved contact, so the test polls
        // before asserting.
        waitFor { b.callerNameLabel.text.isNotEmpty() }
        assertEquals("Alice Smith", b.callerNameLabel.text.toString())
        assertEquals("is calling", b.callStatusLabel.text)
        assertEquals(View.VISIBLE, b.incomingCallHolder.visibility)
        assertEquals(View.GONE, b.ongoingCallHolder.visibility)
        waitFor { notification != null }
        // The notification's content view is inflated into a throwaway parent so its texts and
        // buttons can be read.
        val shown = notification!!.contentView.apply(app, FrameLayout(app))
        assertEquals("Alice Smith", shown.requireViewById<TextView>(R.id.notification_caller_name).text.toString())
        assertEquals(View.VISIBLE, shown.requireViewById<View>(R.id.notification_accept_call).visibility)

        b.callAccept.performClick()
        // The proxy switches the call to ACTIVE during the click, and idling the looper lets the
        // screen apply that state.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Call.STATE_ACTIVE, call.state)
        assertEquals("Ongoing call", b.callStatusLabel.text)
        assertEquals(View.VISIBLE, b.ongoingCallHolder.visibility)
        assertEquals(View.GONE, b.incomingCallHolder.visibility)

        b.callEnd.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly two requests reach telecom, the answer and then the end, with nothing in
        // between.
        assertEquals(listOf("answerCall", "disconnectCall"), requests)
        assertEquals(Call.STATE_DISCONNECTED, call.state)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun declineRejectsARingingCall() {
        // No contact is saved here, since only the decline path is checked.
        val call = newCall("2125550000", Call.STATE_RINGING)
        val activity = addCall(call)
        activity.binding.callDecline.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("rejectCall"), requests)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notificationAcceptAndDeclineActionsAnswerThenEndTheCall() {
        val call = newCall("2125550000", Call.STATE_RINGING)
        addCall(call)
        // Both lambdas inflate the current notification afresh on each use, so they see the
        // updates after each state change.
        val shown = { notification?.contentView?.apply(app, FrameLayout(app)) }
        val status = { shown()?.requireViewById<TextView>(R.id.notification_call_status)?.text.toString() }
        waitFor { status() == "is calling" }
        shown()!!.requireViewById<View>(R.id.notification_accept_call).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Call.STATE_ACTIVE, call.state)
        waitFor { status() == "Ongoing call" }
        // Answer goes with its word once the call is active.
        assertEquals(View.GONE, shown()!!.requireViewById<View>(R.id.notification_accept_call).visibility)
        assertEquals(View.GONE, shown()!!.requireViewById<View>(R.id.call_accept_label).visibility)

        shown()!!.requireViewById<View>(R.id.notification_decline_call).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Declining a call that is already active sends disconnectCall, not rejectCall.
        assertEquals(listOf("answerCall", "disconnectCall"), requests)
    }

    @Test
    fun muteSpeakerAndHoldChangeTheCall() {
        val call = newCall("2125559876", Call.STATE_ACTIVE)
        val b = addCall(call).binding
        assertFalse(service.callAudioState.isMuted)
        b.callToggleMicrophone.performClick()
        // Mute and speaker are asserted right after the click without idling the looper, so the
        // service's audio state must change at once.
        assertTrue(service.callAudioState.isMuted)
        assertEquals("Turn microphone on", b.callToggleMicrophone.contentDescription)

        b.callToggleSpeaker.performClick()
        assertEquals(CallAudioState.ROUTE_SPEAKER, service.callAudioState.route)
        assertEquals("Turn speaker off", b.callToggleSpeaker.contentDescription)
        b.callToggleSpeaker.performClick()
        // A second speaker click switches the route back to wired or earpiece.
        assertEquals(CallAudioState.ROUTE_WIRED_OR_EARPIECE, service.callAudioState.route)
        assertEquals("Turn speaker on", b.callToggleSpeaker.contentDescription)

        b.callToggleHold.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The proxy moves the call to HOLDING, and the unhold below moves it back to ACTIVE.
        assertEquals("On hold", b.callStatusLabel.text)
        b.callToggleHold.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ongoing call", b.callStatusLabel.text)
        assertEquals(listOf("holdCall", "unholdCall"), requests)
        assertEquals(Call.STATE_ACTIVE, call.state)
    }

    @Test
    fun conferenceListsItsMembersWhichCanBeEndedOrSplit() {
        saveContact("Bob Jones", "2125550001")
        saveContact("Carol King", "2125550002")
        // A call with no number and the conference property, so the screen titles it "Conference".
        val conference = newCall(null, Call.STATE_ACTIVE, Call.Details.PROPERTY_CONFERENCE)
        val members = listOf(newCall("2125550001", Call.STATE_ACTIVE), newCall("2125550002", Call.STATE_ACTIVE))
        // The members are put into the Call's private child list and the cache is marked as
        // filled, so the conference reports them as its children without telecom.
        ReflectionHelpers.getField<MutableList<Call>>(conference, "mChildren").addAll(members)
        ReflectionHelpers.setField(conference, "mChildrenCached", true)
        val b = addCall(conference).binding
        assertEquals("Conference", b.callerNameLabel.text.toString())
        assertEquals(View.VISIBLE, b.recyclerView.visibility)
        // Rows are read from the RecyclerView again on each use, since they bind only after
        // layout.
        val rows = { (0 until b.recyclerView.childCount).map { ItemConferenceCallBinding.bind(b.recyclerView.getChildAt(it)) } }
        val names = { rows().map { it.itemConferenceCallName.text.toString() } }
        // Rows appear in the order of the member list.
        waitFor { names() == listOf("Bob Jones", "Carol King") }
        assertEquals(listOf("Bob Jones", "Carol King"), names())

        // Ends the first member and splits the second; only the end changes a state, since the
        // proxy leaves a split alone.
        rows()[0].itemConferenceCallEnd.performClick()
        rows()[1].itemConferenceCallSplit.performClick()
        assertEquals(listOf("disconnectCall", "splitFromConference"), requests)
        assertEquals(Call.STATE_DISCONNECTED, members[0].state)
    }
}
