/*
 * Checks how HomeActivity reacts to the way it is started and to the two PrefUtil start flags.
 * With both flags set, the launcher intent shows the dial pad and recent calls, and a tel:
 * ACTION_DIAL intent fills the number field, also when it reaches a screen that is already open.
 * With neither flag set, Home finishes and sends the user to onboarding; with only appStart set,
 * it sends the user to setup.
 */
package com.cyrelix.app.view

import android.content.Intent
import android.net.Uri
import android.view.View
import com.cyrelix.app.AppTest
import com.cyrelix.app.adapter.RecentCallsAdapter
import com.cyrelix.app.utils.PrefUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use asks the package manager again; !! throws if the manifest names no
     * launcher activity.
     */
    private val launcher get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    private fun start(intent: Intent): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()

    @Test
    fun launcherOpensHomeWithDialPadCallButtonAndRecentCalls() {
        PrefUtil.appStart = true
        PrefUtil.appSetuped = true
        assertEquals(HomeActivity::class.java.name, launcher.component!!.className)
        val home = start(launcher)
        assertFalse(home.isFinishing)
        with(home.binding) {
            listOf(bottomPad, numPad0, numPad5, numPad9, numPadStar, numPadHash, matBtnCallSingle, revViewContact)
                .forEach { assertEquals(View.VISIBLE, it.visibility) }
            assertTrue(revViewContact.adapter is RecentCallsAdapter)
        }
    }

    @Test
    fun dialIntentWithTelUriFillsTheNumberField() {
        PrefUtil.appStart = true
        PrefUtil.appSetuped = true
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:5551234"))
        // The manifest's filters route ACTION_DIAL with a tel: URI to HomeActivity.
        assertEquals(HomeActivity::class.java.name, app.packageManager.resolveActivity(dial, 0)!!.activityInfo.name)
        val controller = Robolectric.buildActivity(HomeActivity::class.java, dial.setClass(app, HomeActivity::class.java)).setup()
        val home = controller.get()
        assertEquals("5551234", home.binding.editTextNumberInput.text.toString())
        assertEquals(View.VISIBLE, home.binding.lytNumberInput.visibility)

        // a later link reaches the open screen and replaces the number
        controller.pause().newIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:5559876"))).resume()
        assertEquals("5559876", home.binding.editTextNumberInput.text.toString())
    }

    @Test
    fun firstRunOpensOnboardingThenSetupInsteadOfHome() {
        val home = start(launcher)
        // This test sets neither flag before the first start, so Home finishes at once and starts
        // onboarding.
        assertTrue(home.isFinishing)
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        PrefUtil.appStart = true
        val again = start(launcher)
        // With appStart set but appSetuped not, Home still finishes, and starts setup instead.
        assertTrue(again.isFinishing)
        assertEquals(SetupActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
