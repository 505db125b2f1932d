package com.cyrelix.app.utils

import android.content.Context
import android.content.DialogInterface
import com.cyrelix.app.ext.getDialogTheme
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Dialogs in the current theme's dialog style. The click handlers get the dialog and the button
 * or item index, and dismiss the dialog themselves.
 */
object DialogDialer {

    /**
     * A single-choice list with defIndex checked; choosing an item calls onItemClick.
     */
    fun showDialog(
        context: Context,
        title: String,
        arrList: Array<String>,
        defIndex: Int,
        onItemClick: (dialog: DialogInterface, position: Int) -> Unit
    ) {
        // A defIndex of -1 checks no item; choosing an item leaves the dialog open until
        // onItemClick dismisses it.
        MaterialAlertDialogBuilder(context, context.getDialogTheme())
            .setTitle(title)
            .setSingleChoiceItems(arrList, defIndex) { dialog, position -> onItemClick(dialog, position) }
            .show()
    }

    /**
     * A question with a positive and a negative button.
     */
    fun showUpdateDialog(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        positiveClick: (dialog: DialogInterface, which: Int) -> Unit,
        negativeText: String,
        negativeClick: (dialog: DialogInterface, which: Int) -> Unit
    ) {
        // Either button also closes the dialog after its handler runs.
        MaterialAlertDialogBuilder(context, context.getDialogTheme())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText) { dialog, which -> positiveClick(dialog, which) }
            .setNegativeButton(negativeText) { dialog, which -> negativeClick(dialog, which) }
            .show()
    }

    /**
     * A notice with one button that cannot be dismissed otherwise, e.g. to restart after an update.
     */
    fun showRestartDialog(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        positiveClick: (dialog: DialogInterface, which: Int) -> Unit
    ) {
        // Back and outside taps do nothing; only the button leaves this dialog.
        MaterialAlertDialogBuilder(context, context.getDialogTheme())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveText) { dialog, which -> positiveClick(dialog, which) }
            .show()
    }
}
