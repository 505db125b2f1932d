/*
 * Launches the given intent from the activity argument with startActivity, nothing more.
 */
package com.cyrelix.app.ext

import android.app.Activity
import android.content.Intent

internal suspend fun Activity.startContactActivity(activity: Activity, intent: Intent) {
    activity.startActivity(intent)
}
