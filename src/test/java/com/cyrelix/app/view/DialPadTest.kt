/*
 * Exercises the keypad on HomeActivity under Robolectric, with three contacts synced in setUp. It
 * covers T9 matches with highlighted text, out-of-range positions in DialerAdapter, cursor-aware
 * typing and deleting, paste, and the four action rows shown when no contact matches. setUp waits
 * until the view model holds all three unmerged contacts, so every test starts with the T9 data
 * loaded. type presses keypad buttons, and highlighted reads back the text under a row's colour
 * spans.
 */
package com.cyrelix.app.view

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.cyrelix.app.AppTest
import com.cyrelix.app.R
import com.cyrelix.app.waitFor
import com.cyrelix.app.TestContactsProvider
import com.cyrelix.app.adapter.DialerAdapter
import com.cyrelix.app.adapter.RecentCallsAdapter
import com.cyrelix.app.adapter.viewholder.T9ContactsViewHolder
import com.cyrelix.app.model.Contacts
import com.cyrelix.app.model.repository.DialerRepository
import com.cyrelix.app.t9search.RegexQueryResult
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.viewmodel.DialerViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

class DialPadTest : AppTest() {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        setupDone()
        val provider = TestContactsProvider.install()
        provider.addContact(1, "Carl", "Jones", "4045550100")
        provider.addContact(2, "Dana", "Fox", "4045552271")
        provider.addContact(3, "Eve", "Moss", "4045550999")
        // What ContactsSyncWorker runs
        DialerRepository(app).run { runBlocking { safeDatabaseCall { fetchContacts() } } }
        // Built from the launcher intent, the same way Home opens from the app icon.
        home = Robolectric.buildActivity(HomeActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get()
        val viewModel = ViewModelProvider(home)[DialerViewModel::class.java]
        waitFor { viewModel.getUnMergedContacts().value?.size == 3 }
    }

    private fun type(keys: String) = keys.forEach {
        // Each digit picks its button by its offset from '0', so '7' presses numPad7. Any other
        // character would index outside the list.
        with(home.binding) { listOf(numPad0, numPad1, numPad2, numPad3, numPad4, numPad5, numPad6, numPad7, numPad8, numPad9) }[it - '0'].performClick()
    }

    private val field get() = home.binding.editTextNumberInput

    /**
     * Joins the text under every colour span with ", ", and gives null for plain text. A null or
     * empty result therefore means nothing is highlighted yet.
     */
    private fun highlighted(text: CharSequence) = (text as? Spanned)?.let { s ->
        s.getSpans(0, s.length, ForegroundColorSpan::class.java).joinToString { s.subSequence(s.getSpanStart(it), s.getSpanEnd(it)) }
    }

    @Test
    fun typing227ListsNameAndNumberMatchesWithTheMatchHighlighted() {
        type("227")
        assertEquals("227", field.text.toString())
        val list = home.binding.revViewContact
        // Keyed by name, so two rows with the same name would collapse into one entry.
        fun rows() = (0 until list.childCount).associate { i ->
            val row = list.getChildAt(i)
            row.findViewById<TextView>(R.id.textViewName)!!.text.toString() to highlighted(row.findViewById<TextView>(R.id.textViewSearchQuery)!!.text)
        }
        // Waits for both rows and for each row's highlight, since spans may be applied after the
        // rows appear. Contacts with a 227 match in neither name nor number are left out.
        waitFor { rows().values.none { it.isNullOrEmpty() } && rows().size == 2 }
        // "Car" from C-a-r on keys 2-2-7; "227" inside Dana's number
        assertEquals(mapOf("Carl Jones" to "Car", "Dana Fox" to "227"), rows())
    }

    @Test
    fun rowChecksRefuseAPositionAtTheEndOfTheirList() {
        // A separate adapter holding one contact, so position 0 is the last valid row and 1 is one
        // past the end.
        val adapter = DialerAdapter(home, false, null)
        val contact = Contacts(name = "Carl Jones", defaultNumber = "4045550100")
        adapter.setContactsList(arrayListOf(contact))
        // a stale T9 result one past the contacts list binds nothing
        adapter.updateRegexItem(arrayListOf(RegexQueryResult(1, 0, 0)))
        // Binding position 0 against the out-of-range result neither throws nor changes the holder
        // type: it stays a T9 contact holder.
        val holder = adapter.onCreateViewHolder(home.binding.revViewContact, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        assertTrue(holder is T9ContactsViewHolder)

        adapter.updateRegexItem(arrayListOf(RegexQueryResult(0, 0, 0)))
        // Position 1 is past the single result, so the lookup returns an empty string rather than
        // failing.
        assertEquals("", adapter.getPhoneNumberFromRegexResult(1))
        // The removal at position 1 is refused, so the item count stays at 1.
        adapter.removeT9ContactItem(1)
        assertEquals(1, adapter.itemCount)
        val contacts = arrayListOf(contact)
        // The same rule applies to a plain list: removing index 1 from a one-element list leaves
        // it unchanged.
        adapter.removeContactItem(contacts, 1)
        assertEquals(listOf(contact), contacts)
    }

    @Test
    fun keysCursorBackspaceLongPressClearPlusAndPaste() {
        type("123")
        // Keys insert at the cursor. With the cursor after "1", typing 9 gives "1923" and moves
        // the cursor to 2.
        field.setSelection(1)
        type("9")
        assertEquals("1923", field.text.toString())
        assertEquals(2, field.selectionStart)
        // Backspace deletes the character before the cursor: the 9 goes and the cursor returns to
        // 1.
        home.binding.matBtnBackpress.performClick()
        assertEquals("123", field.text.toString())
        assertEquals(1, field.selectionStart)
        field.setSelection(1, 3)
        // With "23" selected, a long press on 0 replaces the selection with "+", so "123" becomes
        // "1+".
        home.binding.numPad0.performLongClick()
        assertEquals("1+", field.text.toString())
        home.binding.matBtnBackpress.performClick()
        // Three presses on two characters: the third meets an empty field and leaves it empty.
        home.binding.matBtnBackpress.performClick()
        home.binding.matBtnBackpress.performClick()
        assertEquals("", field.text.toString())

        type("555")
        // A long press on backspace clears the whole field, and the list goes back to recent
        // calls.
        home.binding.matBtnBackpress.performLongClick()
        assertEquals("", field.text.toString())
        assertTrue(home.binding.revViewContact.adapter is RecentCallsAdapter)

        app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("n", "+4930123"))
        // Paste copies the clipboard text into the field unchanged, leading + included.
        home.onMenuItemClick(RoboMenuItem(R.id.menuPaste))
        assertEquals("+4930123", field.text.toString())
    }

    @Test
    fun customActionsStartTheirIntentWithTheTypedNumberFromThreeCharacters() {
        val list = home.binding.revViewContact
        // Waits for the four action rows, clicks the one at index, and returns the next started
        // intent. When starts is false it does not wait and may return null.
        fun clickAction(index: Int, starts: Boolean = true): Intent? {
            waitFor { list.childCount == 4 }
            list.getChildAt(index).performClick()
            waitFor { !starts || shadowOf(app).peekNextStartedActivity() != null }
            return shadowOf(app).nextStartedActivity
        }

        // "11" matches no contact, so the list shows the four actions
        type("11")
        (0..3).forEach { assertNull(clickAction(it, false)) }
        // With only two characters typed, no action starts anything and no dialog opens.
        assertNull(home.supportFragmentManager.findFragmentByTag("dialog"))

        // A third key makes "118", and from here on every action uses it.
        type("8")
        clickAction(0)!!.let {
            assertEquals(Intent.ACTION_INSERT, it.action)
            assertEquals(ContactsContract.Contacts.CONTENT_URI, it.data)
            assertEquals("118", it.getStringExtra(ContactsContract.Intents.Insert.PHONE))
        }
        clickAction(1)!!.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("smsto:118", it.data.toString())
        }
        // The third action starts no intent of its own. Instead it opens a dialog tagged "dialog"
        // with the number already filled in.
        assertNull(clickAction(2, false))
        val whatsApp = home.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
        assertEquals("118", whatsApp.requireView().findViewById<TextView>(R.id.editTextMobileNo)!!.text.toString())
        whatsApp.requireView().findViewById<TextView>(R.id.textViewSave)!!.performClick()
        // Idles the main looper so the intent started by the save click is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            // The URI joins the default country's dial code, without its +, to the typed number. A
            // +1 dial code would give phone=1118.
            assertEquals("whatsapp://send?phone=" + PrefUtil.defCountry.dialCode.removePrefix("+") + "118", it.data.toString())
        }
        // The fourth action opens a view intent that carries the number as its q query parameter.
        clickAction(3)!!.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("118", it.data!!.getQueryParameter("q"))
        }
    }
}
