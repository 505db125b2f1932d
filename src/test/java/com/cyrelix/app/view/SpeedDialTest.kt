/*
 * Drives speed dial end to end under Robolectric: long presses on Home's dial pad, assigning and
 * clearing keys in SpeedDialActivity, and the numbers kept in speedDialPref. setUp adds two
 * contacts, the second with two numbers, and clears slots 1 to 9. The row helpers read views by
 * adapter position, and tapKey retries until the contact dialog has rows. Started calls and
 * screens are read from the application shadow's queue of started intents.
 */
package com.cyrelix.app.view

import android.app.Application
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.AppTest
import com.cyrelix.app.R
import com.cyrelix.app.waitFor
import com.cyrelix.app.TestContactsProvider
import com.cyrelix.app.ext.speedDialPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SpeedDialTest : AppTest() {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        setupDone()
        val provider = TestContactsProvider.install()
        provider.addContact(5, "Eve", "Adams", "4045550155")
        provider.addContact(6, "Tom", "Hill", "4045550166", "4045550167")
        // the slots live in the app's preferences, which outlast a test here
        (1..9).forEach { speedDialPref.clearSlot(it.toString()) }
    }

    private fun home(): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    /**
     * nextStartedActivity takes the intent off the queue, so each check consumes one start. For
     * example, assertCalls("4045550155") expects ACTION_CALL with data tel:4045550155.
     */
    private fun assertCalls(number: String) = shadowOf(app).nextStartedActivity.let {
        assertEquals(Intent.ACTION_CALL, it.action)
        assertEquals("tel:$number", it.data.toString())
    }

    /**
     * Throws for a row that is not laid out yet, because findViewHolderForAdapterPosition then
     * gives null, so callers wait for the row first.
     */
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    private fun RecyclerView.text(position: Int, id: Int) = row(position).findViewById<TextView>(id)!!.text.toString()

    /** Taps the key and returns the dialog's list once it shows what it offers. */
    private fun SpeedDialActivity.tapKey(key: Int): RecyclerView {
        // Key n sits at adapter position n - 1, so key 5 taps row 4. Closing the last dialog
        // before each tap keeps getLatestDialog on the new one.
        var list: RecyclerView? = null
        waitFor {
            if ((list?.childCount ?: 0) > 0) return@waitFor true
            // the contacts load in the background; a tap before that offers none
            ShadowDialog.getLatestDialog()?.dismiss()
            binding.rvSpeedDial.row(key - 1).performClick()
            list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)
            false
        }
        return list!!
    }

    /**
     * Matches a row by its name text or its number text, so it serves both the contact dialog and
     * the number picker. first throws when no attached child matches.
     */
    private fun RecyclerView.click(text: String) =
        (0 until childCount).map { getChildAt(it) }.first { v -> v.findViewById<TextView?>(R.id.textViewName)?.text == text || v.findViewById<TextView?>(R.id.tvNumber)?.text == text }.performClick()

    @Test
    fun keyAssignedInSpeedDialIsCalledFromHomeAndClearingBringsTheHintBack() {
        val home = home()
        // The first long press on an unassigned key only shows a toast; the second starts
        // SpeedDialActivity.
        home.binding.numPad5.performLongClick()
        assertEquals(app.getString(R.string.str_setup_speed_dial, "5"), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).peekNextStartedActivity())
        home.binding.numPad5.performLongClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SpeedDialActivity::class.java.name, intent.component!!.className)

        val speedDial = Robolectric.buildActivity(SpeedDialActivity::class.java, intent).setup().get()
        val keys = speedDial.binding.rvSpeedDial
        waitFor { keys.findViewHolderForAdapterPosition(5) != null }
        // Row 0 is voicemail, and key 5 is unassigned, so its row shows the add icon.
        assertEquals(app.getString(R.string.voice_mail), keys.text(0, R.id.textViewVoicemail))
        assertEquals(View.VISIBLE, keys.row(4).findViewById<View>(R.id.iconAdd)!!.visibility)

        val contacts = speedDial.tapKey(5)
        assertEquals(app.getColor(R.color.callbutooncolor), contacts.getChildAt(0).findViewById<TextView>(R.id.textViewName)!!.currentTextColor)
        contacts.click("Eve Adams")
        waitFor { keys.text(4, R.id.textViewName) == "Eve Adams" }
        assertEquals(View.VISIBLE, keys.row(4).findViewById<View>(R.id.contactGroup)!!.visibility)
        assertEquals("4045550155", speedDialPref.getNumber("5"))
        // a contact with two numbers asks which one
        speedDial.tapKey(6).click("Tom Hill")
        // The number picker lists Tom Hill's two numbers; picking the second stores it for key 6.
        waitFor { ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!.childCount == 2 }
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!.click("4045550167")
        waitFor { keys.text(5, R.id.textViewName) == "Tom Hill" }
        assertEquals("4045550167", speedDialPref.getNumber("6"))

        // The Home started at the top of the test now calls the number stored for key 5.
        home.binding.numPad5.performLongClick()
        assertCalls("4045550155")
        // speed dial is for an empty field only
        home.binding.numPad1.performClick()
        home.binding.numPad6.performLongClick()
        // Key 6 is assigned, yet with 1 typed nothing starts.
        assertNull(shadowOf(app).peekNextStartedActivity())

        // A long press on an assigned row clears the slot, bringing back the add icon and an empty
        // stored number.
        keys.row(4).performLongClick()
        waitFor { keys.row(4).findViewById<View>(R.id.contactGroup)!!.visibility != View.VISIBLE }
        assertEquals(View.VISIBLE, keys.row(4).findViewById<View>(R.id.iconAdd)!!.visibility)
        assertEquals("", speedDialPref.getNumber("5"))

        // A fresh Home sees the cleared slot and shows the toast again.
        home().binding.numPad5.performLongClick()
        assertEquals(app.getString(R.string.str_setup_speed_dial, "5"), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun longPressOn1CallsVoicemailAndTheMenuOpensSpeedDial() {
        val home = home()
        shadowOf(home.getSystemService(TelephonyManager::class.java)!!).setVoiceMailNumber("4045550111")
        home.binding.numPad1.performLongClick()
        assertCalls("4045550111")
        home.onMenuItemClick(RoboMenuItem(R.id.menuSpeedDial))
        assertEquals(SpeedDialActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
