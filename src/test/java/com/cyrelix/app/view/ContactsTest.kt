/*
 * Runs the contacts screens under Robolectric against TestContactsProvider. setUp fills the
 * provider with two contacts, one of them with two numbers, plus three calls, then syncs them into
 * the app's stores. The first test carries a number from Home through Contacts, a search and the
 * detail screen, then back through two activity results into Home's input field. The other tests
 * cover deleting with the search bar open, one row per number when merging is off, and the detail
 * screen for a number that belongs to no contact. Lists fill asynchronously, so each check waits
 * on waitFor first.
 */
package com.cyrelix.app.view

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.CallLog.Calls
import android.provider.ContactsContract
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.AppTest
import com.cyrelix.app.R
import com.cyrelix.app.waitFor
import com.cyrelix.app.TestContactsProvider
import com.cyrelix.app.model.dao.DialerDao
import com.cyrelix.app.model.repository.DialerRepository
import com.cyrelix.app.utils.PrefUtil
import io.paperdb.Paper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ContactsTest : AppTest() {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var provider: TestContactsProvider

    @Before
    fun setUp() {
        setupDone()
        provider = TestContactsProvider.install()
        provider.addContact(1, "Alice", "Walker", "2025550101", "2025550102")
        provider.addContact(2, "Bob", "Stone", "2025550202")
        val now = System.currentTimeMillis()
        provider.addCall("2025550101", now - 3_600_000, Calls.OUTGOING_TYPE, 65, "Alice Walker")
        provider.addCall("2025550102", now - 7_200_000, Calls.INCOMING_TYPE, 30, "Alice Walker")
        provider.addCall("2025550202", now - 9_000_000, Calls.MISSED_TYPE, 0, "Bob Stone")
        // What ContactsSyncWorker runs after setup
        runBlocking { DialerRepository(app).fetchContacts() }
    }

    /**
     * Collects the given view's text from each laid-out child. Only attached children count, so
     * callers wait on childCount before reading.
     */
    private fun RecyclerView.texts(id: Int) =
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(id)!!.text.toString() }

    /**
     * Strips spaces, dashes, brackets and the like, so numbers compare by their digits alone
     * however the screen formats them.
     */
    private fun digits(text: CharSequence) = text.toString().filter(Char::isDigit)

    private fun <T : Activity> open(type: Class<T>, intent: Intent) = Robolectric.buildActivity(type, intent).setup()

    @Test
    fun contactsListSearchDetailAndEditBeforeCallBackToHome() {
        val homeController = open(HomeActivity::class.java, Intent(app, HomeActivity::class.java))
        val home = homeController.get()
        home.binding.matBtnContacts.performClick()
        val contactsIntent = shadowOf(home).nextStartedActivityForResult.intent
        // Home is paused and stopped, as it would be behind the activity it started. The restart
        // and resume later play out the return.
        homeController.pause().stop()

        val contacts = open(ContactsActivity::class.java, contactsIntent).get()
        val list = contacts.binding.recViewContacts
        // Three numbers make only two rows, because merging groups both numbers of the first
        // contact into one row. Compare withoutMergedNumbersEachNumberIsARow.
        waitFor { list.childCount == 2 }
        assertEquals(listOf("Alice Walker", "Bob Stone"), list.texts(R.id.textViewName).sorted())

        contacts.binding.matBtnSearch.performClick()
        assertEquals(View.VISIBLE, contacts.binding.layoutSearch.visibility)
        contacts.binding.editTextSearch.setText("ali")
        waitFor { list.childCount == 1 }
        assertEquals(listOf("Alice Walker"), list.texts(R.id.textViewName))
        val query = list.getChildAt(0).findViewById<TextView>(R.id.textViewSearchQuery)!!
        // Waits until the first three characters of the query text carry exactly one colour span,
        // meaning the typed "ali" is highlighted where it matches the name.
        waitFor { (query.text as? Spanned)?.getSpans(0, 3, ForegroundColorSpan::class.java)?.size == 1 }
        assertEquals(app.getColor(R.color.callbutooncolor), (query.text as Spanned).getSpans(0, 3, ForegroundColorSpan::class.java)[0].foregroundColor)

        list.getChildAt(0).performClick()
        val detailIntent = shadowOf(contacts).nextStartedActivityForResult.intent
        assertEquals(ContactDetailActivity::class.java.name, detailIntent.component!!.className)
        val detail = open(ContactDetailActivity::class.java, detailIntent).get()
        val numbers = detail.binding.recViewNumbers
        val history = detail.binding.recViewHistory
        // Two numbers and two calls belong to this contact. The third call belongs to the other
        // contact and must not appear.
        waitFor { numbers.childCount == 2 && history.childCount == 2 }
        assertEquals("Alice Walker", detail.binding.textViewName.text.toString())
        assertEquals(listOf("2025550101", "2025550102"), numbers.texts(R.id.textViewNumber).map(::digits).sorted())
        assertEquals(listOf("2025550101", "2025550102"), history.texts(R.id.textViewPhoneNo).map(::digits))
        assertTrue(detail.binding.textViewTotalCalls.text.contains("2"))

        // long press on the second number, then "edit number before call"
        val second = (0 until 2).map { numbers.getChildAt(it) }
            .first { digits(it.findViewById<TextView>(R.id.textViewNumber)!!.text) == "2025550102" }
        second.findViewById<View>(R.id.constraintLayout)!!.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // Picking menu position 1 sets the detail screen's result to that number and finishes the
        // screen.
        assertTrue(detail.isFinishing)

        // the number travels back through Contacts to Home's field
        shadowOf(contacts).receiveResult(detailIntent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        assertTrue(contacts.isFinishing)
        // Home is restarted before it receives the result and resumed after. This is the order a
        // device follows: onActivityResult comes before onResume.
        homeController.restart()
        shadowOf(home).receiveResult(contactsIntent, shadowOf(contacts).resultCode, shadowOf(contacts).resultIntent)
        homeController.resume()
        // Runs the main-thread work the result posted, such as filling the field, before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2025550102", digits(home.binding.editTextNumberInput.text))
        assertEquals(View.VISIBLE, home.binding.lytNumberInput.visibility)

        // the number is for that return only: leaving and coming back clears it
        homeController.pause().stop().restart().resume()
        assertEquals("", home.binding.editTextNumberInput.text.toString())
    }

    @Test
    fun deletingWithTheSearchOpenButEmptyRemovesTheRowAndTheNextSyncKeepsNoDeletedContact() {
        val contacts = open(ContactsActivity::class.java, Intent(app, ContactsActivity::class.java)).get()
        val list = contacts.binding.recViewContacts
        waitFor { list.childCount == 2 }
        // Opens the search bar but types nothing, the state this test is about.
        contacts.binding.matBtnSearch.performClick()
        // Long-presses the row with the given name, picks menu position 6, then confirms with the
        // dialog's positive button.
        fun delete(name: String) {
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.textViewName)!!.text == name }.performLongClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 6, 6)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        delete("Bob Stone")
        waitFor { list.childCount == 1 }
        assertEquals(listOf("Alice Walker"), list.texts(R.id.textViewName))
        delete("Alice Walker")
        // Also waits for Paper's merged-contacts book to empty. This proves the deletions reached
        // storage, not just the list.
        waitFor { list.childCount == 0 && Paper.book(DialerDao.BOOK_MERGED_CONTACTS).allKeys.isEmpty() }

        // what ContactsSyncWorker runs after a delete
        runBlocking { DialerRepository(app).fetchContacts() }
        // The sync must not bring deleted contacts back: the single-contacts book ends with no
        // keys at all.
        assertEquals(listOf<String>(), Paper.book(DialerDao.BOOK_SINGLE_CONTACTS).allKeys)
    }

    @Test
    fun withoutMergedNumbersEachNumberIsARow() {
        // With merging off, each of the three numbers gets its own row, including both numbers of
        // the first contact.
        PrefUtil.mergeNumber = false
        val list = open(ContactsActivity::class.java, Intent(app, ContactsActivity::class.java)).get().binding.recViewContacts
        waitFor { list.childCount == 3 }
        assertEquals(listOf("2025550101", "2025550102", "2025550202"), list.texts(R.id.textViewPhoneNo).map(::digits).sorted())
    }

    @Test
    fun numberThatIsNoContactOpensTheNotSavedViewWithAddToContacts() {
        // These extras describe a number that matches no contact, and the name extra is the number
        // itself.
        val intent = Intent(app, ContactDetailActivity::class.java)
            .putExtra("phone_no", "2025559999").putExtra("phone_no_original", "2025559999").putExtra("name", "2025559999")
        val detail = open(ContactDetailActivity::class.java, intent).get()
        val numbers = detail.binding.recViewNumbers
        waitFor { numbers.childCount == 1 }
        assertEquals(listOf("2025559999"), numbers.texts(R.id.textViewNumber))

        // The edit button for an unsaved number starts an insert-contact intent prefilled with
        // that number.
        detail.binding.imgBtnEdit.performClick()
        // Waits because the intent may be started after the click returns.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val add = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, add.action)
        assertEquals(ContactsContract.Contacts.CONTENT_URI, add.data)
        assertEquals("2025559999", add.getStringExtra(ContactsContract.Intents.Insert.PHONE))
    }
}
