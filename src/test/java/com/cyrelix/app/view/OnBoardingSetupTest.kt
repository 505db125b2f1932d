/*
 * Walks the first-run flow under Robolectric. It starts with the onboarding pager and its finish
 * or skip. Then comes SetupActivity's permission request, the explanation dialog, the dialer role
 * request, and a last permission request that sets appSetuped and opens Home. answerPermissions
 * plays the system's part: it answers the last request with whatever the app holds at that moment.
 * Granting before the call means allowed, and granting nothing means denied.
 */
package com.cyrelix.app.view

import android.Manifest
import android.app.Activity
import android.app.role.RoleManager
import android.os.Looper
import android.view.View
import com.cyrelix.app.AppTest
import com.cyrelix.app.R
import com.cyrelix.app.utils.BaseConfig
import com.cyrelix.app.utils.PrefUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class OnBoardingSetupTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs main-thread work that has been posted, such as pager page changes and dialog
     * transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Answers the activity's last permission request the way the system would after the user's choice. */
    private fun answerPermissions(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(activity).nextStartedActivity // the system's permission prompt
        // Each entry is PERMISSION_GRANTED or PERMISSION_DENIED, as the app reports at this
        // moment, in the order requested.
        val results = request.requestedPermissions.map { app.checkSelfPermission(it) }.toIntArray()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        // Idles so any dialog or activity the result triggers is in place before the caller looks.
        idle()
    }

    @Test
    fun onboardingPagesThroughAndItsFinishOrSkipOpensSetup() {
        val boarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        // Three Next clicks reach the fourth page, index 3, where the button reads get started.
        repeat(3) { boarding.binding.matBtnNext.performClick(); idle() }
        assertEquals(3, boarding.binding.viewPager.currentItem)
        assertEquals(app.getString(R.string.get_started), boarding.binding.matBtnNext.text.toString())
        // appStart is written only on leaving onboarding, either by this finish or by the skip
        // below.
        assertFalse(PrefUtil.appStart)
        boarding.binding.matBtnNext.performClick()
        assertTrue(PrefUtil.appStart)
        assertTrue(boarding.isFinishing)
        assertEquals(SetupActivity::class.java.name, shadowOf(boarding).nextStartedActivity.component!!.className)

        // Reset so the second activity starts as on a first run.
        PrefUtil.appStart = false
        val skipped = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        skipped.binding.matBtnSkip.performClick()
        assertTrue(PrefUtil.appStart)
        assertEquals(SetupActivity::class.java.name, shadowOf(skipped).nextStartedActivity.component!!.className)
    }

    @Test
    fun grantingPermissionsAndDialerRoleEndsOnHomeWithBothFlags() {
        // Marks onboarding done before SetupActivity opens.
        PrefUtil.appStart = true
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        setup.binding.buttonPrimary.performClick()
        // The first button requests exactly BaseConfig.PERMISSIONS, in that order.
        assertEquals(BaseConfig.PERMISSIONS.toList(), shadowOf(setup).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*BaseConfig.PERMISSIONS)
        answerPermissions(setup)

        // Not yet the default dialer: the explanation comes first, then the role request.
        val dialog = setup.supportFragmentManager.findFragmentByTag("default-dialer-msg-dialog") as MessageDialogFragment
        val roles = shadowOf(setup.getSystemService(RoleManager::class.java))
        // Makes the dialer role available before the dialog's button asks for it.
        roles.addAvailableRole(RoleManager.ROLE_DIALER)
        dialog.requireView().findViewById<View>(R.id.textViewSave)!!.performClick()
        idle()
        val roleRequest = shadowOf(setup).nextStartedActivityForResult
        // The role is held before the result arrives, so the activity finds itself the default
        // dialer when it handles the result.
        roles.addHeldRole(RoleManager.ROLE_DIALER)
        shadowOf(setup).receiveResult(roleRequest.intent, Activity.RESULT_OK, null)
        idle()

        // Back from the role prompt it asks for the launch permissions.
        assertFalse(PrefUtil.appSetuped)
        // READ_PHONE_NUMBERS is requested separately after the role. Granting it lets this second
        // answer complete setup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS)
        answerPermissions(setup)
        assertTrue(PrefUtil.appSetuped)
        assertTrue(setup.isFinishing)
        val next = shadowOf(setup).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // Home opened with both flags set stays open and does not send the user back.
        assertFalse(home.isFinishing)
        assertTrue(PrefUtil.appStart && PrefUtil.appSetuped)
    }

    @Test
    fun denyingPermissionsLeavesSetupInPlace() {
        PrefUtil.appStart = true
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        setup.binding.buttonPrimary.performClick()
        // Nothing was granted, so every result is a denial.
        answerPermissions(setup)
        assertEquals(app.getString(R.string.permission_not_granted), ShadowToast.getTextOfLatestToast())
        assertFalse(setup.isFinishing)
        assertFalse(PrefUtil.appSetuped)
        assertNull(shadowOf(setup).nextStartedActivity)
    }
}
