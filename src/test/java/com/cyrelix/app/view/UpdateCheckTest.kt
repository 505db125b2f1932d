/*
 * Tests Home's in-app update prompt against Play Core's FakeAppUpdateManager. startHome puts the
 * fake into Home's lazy appUpdateManager before onCreate, starts Home from the launcher intent and
 * drains the main looper so Home handles the fake's answers. The tests then step the fake through
 * the update flow. They read PrefUtil.appUpdateDialogShownTime and appUpdateTime, which count the
 * prompts and record when the last one was shown.
 */
package com.cyrelix.app.view

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.cyrelix.app.AppTest
import com.cyrelix.app.R
import com.cyrelix.app.utils.BaseConfig
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.utils.TimeUtil
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowDialog

class UpdateCheckTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startState() {
        shadowOf(app).grantPermissions(*BaseConfig.LAUNCH_PERMISSIONS_Q)
        // With both flags set, Home stays open rather than finishing into onboarding or setup, as
        // StartTest shows.
        PrefUtil.appStart = true
        PrefUtil.appSetuped = true
    }

    /** Starts Home from its launcher intent with Play Core's fake in place of the real manager. */
    private fun startHome(configure: FakeAppUpdateManager.() -> Unit): FakeAppUpdateManager {
        val fake = FakeAppUpdateManager(app).apply(configure)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(HomeActivity::class.java, launcher)
        // Home's lazily created manager, given before onCreate
        ReflectionHelpers.setField(controller.get(), "appUpdateManager\$delegate", lazyOf<AppUpdateManager>(fake))
        controller.setup()
        shadowOf(Looper.getMainLooper()).idle()
        return fake
    }

    @Test
    fun anUpdateRunsTheFlexibleFlowOncePerDayAndRestartsWhenDownloaded() {
        val fake = startHome { setUpdateAvailable(2) }
        assertTrue(fake.isConfirmationDialogVisible)
        assertEquals(1, PrefUtil.appUpdateDialogShownTime)
        // The first prompt counts 1 and stamps the time from getCurrentMilliSecondsForHours.
        assertEquals(TimeUtil.getCurrentMilliSecondsForHours(), PrefUtil.appUpdateTime)

        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.str_restart), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        // Pressing restart completes the update, which the fake reports as its install splash
        // screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fake.isInstallSplashScreenVisible)

        // Another start on the same day shows no prompt again.
        assertFalse(startHome { setUpdateAvailable(2) }.isConfirmationDialogVisible)
        assertEquals(1, PrefUtil.appUpdateDialogShownTime)
    }

    @Test
    fun fromDayThreeTheImmediateFlowRunsAndNoUpdateResetsTheCounters() {
        // With the last prompt three days ago and three prompts shown, Home takes the immediate
        // flow and shows no flexible confirmation.
        PrefUtil.appUpdateTime = TimeUtil.getCurrentMilliSecondsForHours() - 3 * TimeUtil.DAY_MILLIS
        PrefUtil.appUpdateDialogShownTime = 3
        val fake = startHome { setUpdateAvailable(2) }
        assertTrue(fake.isImmediateFlowVisible)
        assertFalse(fake.isConfirmationDialogVisible)

        startHome { setUpdateNotAvailable() }
        assertEquals(0, PrefUtil.appUpdateDialogShownTime)
        assertEquals(0L, PrefUtil.appUpdateTime)
    }
}
