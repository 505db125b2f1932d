package com.cyrelix.app.view

import android.app.Activity
import android.telecom.PhoneAccountHandle
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.cyrelix.app.R
import com.cyrelix.app.databinding.DialogSelectSimBinding
import com.cyrelix.app.databinding.RadioButtonBinding
import com.cyrelix.app.ext.getAvailableSIMCardLabels
import com.cyrelix.app.ext.getAlertDialogBuilder
import com.cyrelix.app.ext.setupDialogStuff
import com.cyrelix.app.ext.visible

/**
 * Asks which SIM places the call to number; shown as soon as it is built. A tap on a SIM hands its
 * handle to onCallback; closing the dialog without a choice runs onFinish.
 */
class SelectSIMDialog(
    val context: Activity,
    val number: String,
    val onFinish: () -> Unit,
    val onCallback: (PhoneAccountHandle) -> Unit
) {
    private var dialog: AlertDialog? = null
    /**
     * Tells a dismiss after a pick from a plain close, so either onCallback or onFinish runs,
     * never both.
     */
    private var isSelected = false
    private val binding = DialogSelectSimBinding.inflate(context.layoutInflater)

    init {
        binding.selectSimLabel.text = context.getString(R.string.select_sim)
        // Nothing stores a per-number SIM choice, so the remember option is not offered.
        binding.selectSimRemember.visible(false)
        binding.selectSimRememberHolder.visible(false)

        context.getAvailableSIMCardLabels().forEachIndexed { index, simAccount ->
            val radioButton = RadioButtonBinding.inflate(context.layoutInflater).root.apply {
                // SIMs are numbered from 1 in the label, e.g. "1 - " for the first, while the view
                // id is the 0-based index.
                text = "${index + 1} - ${simAccount.label}"
                id = index
                setOnClickListener { selectedSIM(simAccount.handle) }
            }
            binding.selectSimRadioGroup.addView(
                radioButton,
                RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

        context.setupDialogStuff(binding.root, context.getAlertDialogBuilder()) { alertDialog ->
            dialog = alertDialog
        }

        // The listener is attached only after setupDialogStuff has handed over the dialog.
        dialog?.setOnDismissListener {
            if (!isSelected) {
                onFinish()
            }
        }
    }

    private fun selectedSIM(handle: PhoneAccountHandle) {
        // Set before dismiss, so the dismiss listener skips onFinish; onCallback runs before the
        // dialog closes.
        isSelected = true
        onCallback(handle)
        dialog?.dismiss()
    }
}
