/*
 * Sets HomeActivity's startContactWorker flag before launching the given intent from the activity
 * argument.
 */
package com.cyrelix.app.ext

import android.app.Activity
import android.content.Intent

import com.cyrelix.app.view.HomeActivity

internal suspend fun Activity.startEditContact(activity: Activity, intent: Intent) {
    HomeActivity.startContactWorker = true
    activity.startActivity(intent)
}
