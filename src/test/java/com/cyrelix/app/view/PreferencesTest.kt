/*
 * Robolectric tests that open Preferences from Home's popup menu, tap rows in the menu's lists and
 * pick items in the dialogs that appear, then check what PrefUtil stores and how each screen is
 * redrawn. openPreferences gives every test its starting point: Home, the intent Home started for
 * a result, and a MenuActivity built from that intent. row, tap and choose find a row by its
 * title, click it and answer the latest AlertDialog, idling the main looper after each step so the
 * next lookup sees the result. The tests cover checkbox and list settings reaching CallService and
 * MessageSwipeController, the theme depending on temp pro, text size and font, the About pages in
 * a WebView, and the WhatsApp dialog with its country picker.
 */
package com.cyrelix.app.view

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.telecom.Call
import android.telecom.InCallAdapter
import android.telecom.Phone
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.AppTest
import com.cyrelix.app.R
import com.cyrelix.app.waitFor
import com.cyrelix.app.waitFor
import com.cyrelix.app.base.KBaseActivity
import com.cyrelix.app.services.CallService
import com.cyrelix.app.services.callDetails
import com.cyrelix.app.utils.LocaleManager
import com.cyrelix.app.utils.MessageSwipeController
import com.cyrelix.app.utils.PrefUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.time.Duration

class PreferencesTest : AppTest() {

    /**
     * The Robolectric application, used for string resources, the package name, and for reading
     * the activities it started through shadowOf(app).
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        setupDone()
    }

    /**
     * idleFor advances the main looper's clock by 50 ms and runs every task due in that window, so
     * short delayed posts also run; tasks posted with a longer delay stay queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * setup() takes a new HomeActivity through create, start and resume, and each call makes a
     * fresh instance; the theme and appearance tests use that to see Home drawn anew.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup()

    /** Home's popup menu, Preferences: Home and the MenuActivity it started for a result. */
    private fun openPreferences(): Triple<ActivityController<HomeActivity>, Intent, ActivityController<MenuActivity>> {
        val home = home()
        home.get().binding.matBtnMenupress.performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.menuPreferences, 0)
        // Pops the request that Home made, so the intent can later be handed back to Home through
        // receiveResult for the same request.
        val intent = shadowOf(home.get()).nextStartedActivityForResult.intent
        // Home is paused and stopped the way it would be once the menu covers it; the theme test
        // later restarts it from this state.
        home.pause().stop()
        // MenuActivity is built from the captured intent, so it receives whatever Home put into
        // it.
        return Triple(home, intent, Robolectric.buildActivity(MenuActivity::class.java, intent).setup())
    }

    /** The row titled title, scrolled into view. */
    private fun RecyclerView.row(title: String): View {
        // findViewHolderForAdapterPosition only returns holders for rows that are laid out, so
        // each position is scrolled to and the looper idled first. The search stops at the first
        // matching title, and it fails the test with the title when no row matches or the list has
        // no adapter.
        for (position in 0 until adapter!!.itemCount) {
            scrollToPosition(position)
            idle()
            val row = findViewHolderForAdapterPosition(position)!!.itemView
            if (row.findViewById<TextView>(R.id.textViewTitle)!!.text == title) return row
        }
        throw AssertionError("no row $title")
    }

    private fun RecyclerView.tap(title: String) {
        // The click goes to the row's lytMenu child; the idle afterwards lets the dialog or screen
        // it opens appear before the caller looks for it.
        row(title).findViewById<View>(R.id.lytMenu)!!.performClick()
        idle()
    }

    private fun choose(position: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, position, position.toLong())
        idle()
    }

    private fun Activity.background() =
        TypedValue().also { theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data

    @Test
    fun eachRowStoresItsSettingAndTellsHome() {
        val list = openPreferences().third.get().binding.recViewMenu
        // The row is looked up again on every check because the list rebinds and recycles its
        // views after a change.
        val checked = { title: String -> list.row(title).findViewById<android.widget.CheckBox>(R.id.checkBoxOption)!!.isChecked }

        // Each checkbox row is tapped once. The asserts below expect the first three settings to
        // end up off and both blocking settings on, both in PrefUtil and in the row's CheckBox.
        list.tap(app.getString(R.string.str_merge_number))
        list.tap(app.getString(R.string.str_haptic_feedback))
        list.tap("Always show full screen")
        list.tap("Block hidden numbers")
        list.tap("Block unknown numbers")
        assertFalse(PrefUtil.mergeNumber || PrefUtil.hapticFeedback || PrefUtil.alwaysShowFullscreen)
        assertTrue(PrefUtil.blockHiddenNumbers && PrefUtil.blockUnknownNumbers)
        assertFalse(checked(app.getString(R.string.str_merge_number)))
        assertTrue(checked("Block hidden numbers"))

        list.tap(app.getString(R.string.t9_language))
        // Choosing position 4 stores both the index and the code at that index of
        // t9_locale_values; for example, index 4 maps to t9_locale_values[4].
        choose(4)
        assertEquals(app.resources.getStringArray(R.array.t9_locale_values)[4], PrefUtil.t9LanguageCode)
        assertEquals(4, PrefUtil.defT9LanguageIndex)

        // The labels are read before choosing and serve as the expected texts. Position 2 becomes
        // the right-swipe action and its summary, and position 3 becomes the left-swipe action.
        val swipeActions = LocaleManager.getSwipeActions(app)
        list.tap(app.getString(R.string.right_swipe_action))
        choose(2)
        list.tap(app.getString(R.string.left_swipe_action))
        choose(3)
        assertEquals(2 to 3, PrefUtil.rightSwipeActionIndex to PrefUtil.leftSwipeActionIndex)
        val summary = list.row(app.getString(R.string.right_swipe_action)).findViewById<TextView>(R.id.textViewSummary)!!
        assertEquals(swipeActions[2], summary.text.toString())
        // After the changes, the companion flag HomeActivity.isTriggered must be true; this is how
        // the test checks that Home is told.
        assertTrue(HomeActivity.isTriggered)

        // a ringing call now shows its notification only, not the call screen
        val call = ReflectionHelpers.callConstructor(
            Call::class.java, from(Phone::class.java, null), from(String::class.java, "ringing"),
            from(InCallAdapter::class.java, null), from(String::class.java, app.packageName), from(Int::class.javaPrimitiveType, 35)
        )
        shadowOf(call).setDetails(callDetails("2125551234"))
        shadowOf(call).setState(Call.STATE_RINGING)
        // The service is only created, not bound; onCallAdded and onCallRemoved are called on it
        // directly.
        val service = Robolectric.buildService(CallService::class.java).create().get()
        service.onCallAdded(call)
        service.onCallRemoved(call)
        // generateSequence keeps taking started activities until nextStartedActivity returns null,
        // so all of them are checked and none may target CallActivity.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == CallActivity::class.java.name })

        // Home's swipe reads the chosen action for each side
        val swiped = ArrayList<String?>()
        // onSwiped is called directly, without an ItemTouchHelper, and gets a bare holder over a
        // plain View. Only the direction decides which stored action reaches the callback, and the
        // actions are collected in call order.
        val swipe = MessageSwipeController(app) { action, _ -> swiped.add(action) }
        val holder = object : RecyclerView.ViewHolder(View(app)) {}
        swipe.onSwiped(holder, ItemTouchHelper.RIGHT)
        swipe.onSwiped(holder, ItemTouchHelper.LEFT)
        assertEquals(listOf(swipeActions[2], swipeActions[3]), swiped)
    }

    @Test
    fun themeIsDrawnWithProOrTempProAndFallsBackToDefaultOtherwise() {
        val (home, intent, menu) = openPreferences()
        val dark = app.getColor(R.color.dark_bg)
        val default = app.getColor(R.color.default_bg)
        // Before any choice, the menu is drawn with default_bg.
        assertEquals(default, menu.get().background())

        // without pro the dark theme is not applied; the choice waits for pro
        menu.get().binding.recViewMenu.tap(app.getString(R.string.str_theme))
        // DARK_THEME is used as the list position, so the theme dialog's order must match
        // KBaseActivity's theme indices.
        choose(KBaseActivity.DARK_THEME)
        // Without pro, the applied index stays 0 and the choice is held in clickedThemeIndex until
        // pro arrives.
        assertEquals(0, PrefUtil.defThemeIndex)
        assertEquals(KBaseActivity.DARK_THEME, PrefUtil.clickedThemeIndex)

        // temp pro (a watched ad) applies it: this screen is drawn again in it
        PrefUtil.isTempProActive = true
        // onCheckSubscription is called directly instead of going through billing. With
        // isTempProActive true, the asserts expect clickedThemeIndex to be moved into
        // defThemeIndex and this screen to be drawn dark.
        menu.get().onCheckSubscription()
        idle()
        assertEquals(KBaseActivity.DARK_THEME, PrefUtil.defThemeIndex)
        assertEquals(dark, menu.get().background())

        // back on Home, Home is drawn again in it
        menu.get().finish()
        home.restart()
        // Home gets RESULT_CANCELED for the original request, so the dark theme must be applied on
        // its return whatever the result code. Home must also not be finishing after it.
        shadowOf(home.get()).receiveResult(intent, Activity.RESULT_CANCELED, null)
        home.resume()
        idle()
        assertEquals(dark, home.get().background())
        assertFalse(home.get().isFinishing)

        // when temp pro is over, screens fall back to the default theme
        PrefUtil.isTempProActive = false
        // A new Home created after temp pro ends must draw default_bg and set defThemeIndex back
        // to 0.
        assertEquals(default, home().get().background())
        assertEquals(0, PrefUtil.defThemeIndex)
    }

    @Test
    fun appearanceTextSizeAndFontChangeTheText() {
        val menuController = openPreferences().third
        val menu = menuController.get()
        menu.binding.recViewMenu.tap(app.getString(R.string.dialer_appearance))
        // The menu is paused and stopped, as it would be under AppearanceActivity, which is built
        // from the intent the menu started.
        menuController.pause().stop()
        val appearance = Robolectric.buildActivity(AppearanceActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
        // The title is found again on each call because the list redraws its rows after each
        // choice.
        val title = { appearance.get().binding.recViewAppearance.row(app.getString(R.string.str_text_size)).findViewById<TextView>(R.id.textViewTitle)!! }
        // Text sizes are in px, so each expected size is the sp value times scaledDensity: 16 sp
        // becomes 16 × density.
        val density = app.resources.displayMetrics.scaledDensity
        assertEquals(16f * density, title().textSize) // normal: heading 16sp
        val systemFont = title().typeface

        appearance.get().binding.recViewAppearance.tap(app.getString(R.string.str_text_size))
        // Position 3 is extra large: the index is stored as 3 and the heading grows from 16 sp to
        // 20 sp.
        choose(3)
        assertEquals(3, PrefUtil.defTextSizeIndex)
        assertEquals(20f * density, title().textSize) // extra large: heading 20sp

        appearance.get().binding.recViewAppearance.tap(app.getString(R.string.str_font_family))
        choose(1)
        assertEquals(1, PrefUtil.defFontFamilyIndex)
        // The font check only requires the typeface to differ from the one captured before any
        // change.
        assertNotEquals(systemFont, title().typeface)
        assertTrue(HomeActivity.isTriggered)

        // back in the menu, and on Home drawn again, the text is shown the same way
        appearance.get().finish()
        menuController.restart().resume()
        // waitFor polls until the menu's rows are restyled to 20 sp after the resume, because the
        // restyle need not happen at once.
        waitFor { menu.binding.recViewMenu.row(app.getString(R.string.str_theme)).findViewById<TextView>(R.id.textViewTitle)!!.textSize == 20f * density }
        // A freshly built Home must also use the new size and font.
        val homeText = home().get().binding.textToPro
        assertEquals(20f * density, homeText.textSize)
        assertNotEquals(systemFont, homeText.typeface)
    }

    @Test
    fun eachAboutRowOpensItsPageInTheWebView() {
        val menu = openPreferences().third.get()
        menu.binding.recViewMenu.tap(app.getString(R.string.dialer_about))
        // AboutActivity is built from the intent the menu started when About was tapped.
        val aboutController = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
        val about = aboutController.get()
        // Each title is paired with the page file its WebView must load last.
        mapOf(
            R.string.str_privacy_policy to "privacy.html",
            R.string.term_of_use to "terms.html",
            R.string.str_about to "about.html"
        ).forEach { (title, page) ->
            about.binding.recViewAboutMenu.tap(app.getString(title))
            val fragment = about.supportFragmentManager.findFragmentByTag("dialog") as AboutFragment
            val view = fragment.requireView()
            assertEquals(app.getString(title), view.findViewById<TextView>(R.id.textViewTitle)!!.text.toString())
            assertTrue(shadowOf(view.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl.endsWith("/$page"))
            // dismissNow removes the fragment at once, so the next findFragmentByTag("dialog")
            // finds the new page and not the old one.
            fragment.dismissNow()
        }

        // a page that the system re-creates, on rotation for one, keeps its title and address
        about.binding.recViewAboutMenu.tap(app.getString(R.string.str_about))
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // fragment under the same tag. The title and URL read after that show that the page keeps
        // its state across recreation.
        val view = (aboutController.recreate().get().supportFragmentManager.findFragmentByTag("dialog") as AboutFragment).requireView()
        idle()
        assertEquals(app.getString(R.string.str_about), view.findViewById<TextView>(R.id.textViewTitle)!!.text.toString())
        assertTrue(shadowOf(view.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl.endsWith("/about.html"))
    }

    /** Home's WhatsApp action on a typed number: the dialog's view. */
    private fun openWhatsAppDialog(home: HomeActivity): View {
        // A typed number makes revViewContact list the custom actions. The number is national,
        // with a leading 0.
        home.binding.editTextNumberInput.setText("01511234567")
        val list = home.binding.revViewContact
        waitFor { list.childCount == LocaleManager.getCustomActionList(home).size }
        // ID_SEND_WHATSAPP is used as a child index, so it must equal the WhatsApp action's
        // position in the action list.
        list.getChildAt(HomeActivity.ID_SEND_WHATSAPP).performClick()
        idle()
        return home.supportFragmentManager.findFragmentByTag("dialog")!!.requireView()
    }

    @Test
    fun whatsAppDialogAndCountryPickerThatTheSystemRecreatesClose() {
        val controller = home()
        openWhatsAppDialog(controller.get()).findViewById<View>(R.id.layoutSelectCountry)!!.performClick()
        idle()
        // The activity is rebuilt while both the WhatsApp dialog and the country picker are
        // showing. Neither tag may be found afterwards, so the restored fragments are expected to
        // close rather than reappear.
        val again = controller.recreate().get()
        idle()
        assertNull(again.supportFragmentManager.findFragmentByTag("country-pick"))
        assertNull(again.supportFragmentManager.findFragmentByTag("dialog"))
    }

    @Test
    fun pickingGermanyInTheWhatsAppDialogSetsDialCode49() {
        val home = home().get()
        val dialog = openWhatsAppDialog(home)
        // Before a pick, the dialog shows +1.
        assertEquals("+1", dialog.findViewById<TextView>(R.id.textViewDialCode)!!.text.toString())
        // the row that opens the picker holds the country and its dial code
        val row = dialog.findViewById<View>(R.id.layoutSelectCountry)!!
        // A height above zero shows the row was laid out, and the parent check shows the dial code
        // sits directly in the row that opens the picker.
        assertTrue(row.height > 0 && dialog.findViewById<View>(R.id.textViewDialCode)!!.parent == row)

        dialog.findViewById<View>(R.id.layoutSelectCountry)!!.performClick()
        idle()
        val picker: Fragment = home.supportFragmentManager.findFragmentByTag("country-pick")!!
        val countries = picker.requireView().findViewById<RecyclerView>(R.id.revViewCountry)!!
        picker.requireView().findViewById<EditText>(R.id.editTextSearchCountry)!!.setText("Germany")
        // The search filters the list down to one country, and waitFor allows the filter to finish
        // before that row is clicked.
        waitFor { countries.childCount == 1 }
        countries.getChildAt(0).performClick()
        idle()

        assertEquals("+49", dialog.findViewById<TextView>(R.id.textViewDialCode)!!.text.toString())
        assertEquals("Germany", dialog.findViewById<TextView>(R.id.txtViewCountry)!!.text.toString())
        // The pick is stored in PrefUtil.defCountry and is not only shown in the dialog.
        assertEquals("+49" to "DE", PrefUtil.defCountry.dialCode to PrefUtil.defCountry.iso)
        // The picker counts as closed whether its removal is still pending or already done.
        assertTrue(picker.isRemoving || !picker.isAdded)

        // the national number is sent with Germany's code
        dialog.findViewById<View>(R.id.textViewSave)!!.performClick()
        // The leading 0 of 01511234567 is dropped and 49 is put in front without a plus, giving
        // phone=491511234567.
        assertEquals("whatsapp://send?phone=491511234567", shadowOf(app).nextStartedActivity.dataString)
    }
}
