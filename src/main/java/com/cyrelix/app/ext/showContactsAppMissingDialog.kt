/*
 * Shows a platform AlertDialog saying the contacts app is missing, with an OK button that just
 * closes it; unlike the Material variant, no toast follows.
 */
package com.cyrelix.app.ext

import android.app.Activity
import android.app.AlertDialog

import com.cyrelix.app.R

internal suspend fun Activity.showContactsAppMissingDialog(activity: Activity) {
    AlertDialog.Builder(activity).apply {
        setMessage(activity.resources.getString(R.string.contacts_app_is_missing))
        setPositiveButton(android.R.string.ok) { dialog, _ ->
            // Do nothing
        }
        create().apply {
            show()
        }
    }
}
