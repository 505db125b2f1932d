package com.cyrelix.app.ext

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import com.cyrelix.app.R
import com.cyrelix.app.view.HomeActivity

/**
 * The flag is set before startActivity, so it is already true when the detail screen opens.
 */
private suspend fun startContactDetailActivity(activity: Activity, intent: Intent) {
    HomeActivity.startContactWorker = true
    activity.startActivity(intent)
}

/**
 * Shows both a dialog and a toast; the OK handler is empty, so the button only dismisses the
 * dialog.
 */
private suspend fun showContactAppMissing(activity: Activity) {
    val builder = AlertDialog.Builder(activity)
    builder.setMessage(activity.resources.getString(R.string.contacts_app_is_missing))
    builder.setPositiveButton(android.R.string.ok) { dialogInterface: DialogInterface, i: Int -> }
    val alertDialog = builder.create()
    alertDialog.show()
    makeToast(activity, activity.resources.getString(R.string.contact_app_not_installed))
}
