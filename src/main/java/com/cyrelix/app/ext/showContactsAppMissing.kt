/*
 * Tells the user the contacts app is missing in two ways: a Material dialog with an OK button,
 * then a toast.
 */
package com.cyrelix.app.ext

import android.app.Activity

import com.cyrelix.app.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal suspend fun Activity.showContactsAppMissing(activity: Activity) {
    MaterialAlertDialogBuilder(activity).apply {
        setMessage(activity.resources.getString(R.string.contacts_app_is_missing))
        // The OK button only closes the dialog, which the builder already does by default.
        setPositiveButton(android.R.string.ok) { dialog, _ ->
            // Do nothing
        }
        create().apply {
            show()
        }
    }
    activity.resources.getString(R.string.contact_app_not_installed).run {
        activity.makeToast(this)
    }
}
