package com.cyrelix.app.view

import android.os.Bundle
import android.view.View
import com.cyrelix.app.base.KBottomDialogFragment
import com.cyrelix.app.databinding.FragmentMessageDialogBinding

/**
 * A message with one confirming action; the other action only closes the dialog. The confirming
 * click gets the dialog, which it closes itself.
 */
class MessageDialogFragment(
    private val title: String = "",
    private val message: String = "",
    private val positiveText: String = "",
    private val positiveClick: (View, MessageDialogFragment) -> Unit = { _, dialog -> dialog.dismiss() }
) : KBottomDialogFragment<FragmentMessageDialogBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textViewTitle.text = title
        binding.textViewMessage.text = message
        binding.textViewSave.text = positiveText
        binding.textViewSave.setOnClickListener {
            // positiveClick is handed this dialog and must dismiss it itself; the default does
            // only that.
            positiveClick(it, this)
        }
        binding.textViewDiscard.setOnClickListener {
            // Discard only closes the dialog; no callback runs.
            dismiss()
        }
    }

    override fun getViewBinding() = FragmentMessageDialogBinding.inflate(layoutInflater)

    override fun getBottomStyle() = BottomStyle.WRAP
}
