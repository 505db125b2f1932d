/*
 * Starts a call to the recipient through the given phone account, first setting HomeActivity's
 * moveAppToBackground flag when updateHomeScreen is true.
 */
package com.cyrelix.app.ext

import android.app.Activity
import android.telecom.PhoneAccountHandle

import com.cyrelix.app.view.HomeActivity

internal suspend fun Activity.callContactAfterHome(updateHomeScreen: Boolean, activity: Activity, recipient: String, handle: PhoneAccountHandle?) {
    if (updateHomeScreen) {
        HomeActivity.moveAppToBackground = true
    }
    activity.launchCallIntent(recipient, handle)
}
