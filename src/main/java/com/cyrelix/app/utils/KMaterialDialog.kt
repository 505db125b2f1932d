/*
 * Builds a themed dialog from the alert layout binding and returns it unshown; the caller decides
 * when to show it.
 */
package com.cyrelix.app.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.cyrelix.app.databinding.LayoutAlertDialogBinding
import com.cyrelix.app.ext.getDialogTheme
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A message dialog on layout_alert_dialog: title, message and one button that closes it.
 */
class KMaterialDialog(private val activity: Activity) {

    fun createDialog(title: String, message: String, buttonText: String): AlertDialog {
        val binding = LayoutAlertDialogBinding.inflate(activity.layoutInflater)
        // The dialog is created before the listener is set, so the button's click handler can
        // dismiss it.
        val dialog = MaterialAlertDialogBuilder(activity, activity.getDialogTheme())
            .setView(binding.root)
            .create()
        binding.textViewTitle.text = title
        binding.textViewMessage.text = message
        binding.buttonPrimary.text = buttonText
        // The button only dismisses; this method gives callers no way to add their own action.
        binding.buttonPrimary.setOnClickListener {
            dialog.dismiss()
        }
        return dialog
    }
}
