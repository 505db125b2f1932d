/*
 * Binds one row in a list of a contact's numbers, showing its formatted number and label. The
 * number text is recoloured with the theme's primary text colour on every bind. A tap passes the
 * formatted number and the speed dial slot given at bind time to the listener.
 */
package com.cyrelix.app.adapter.viewholder

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.R
import com.cyrelix.app.databinding.ItemMultipleNumbersBinding
import com.cyrelix.app.interfaces.MultipleNumbersActionListener
import com.cyrelix.app.model.ContactNumberWithLabel
import com.cyrelix.app.utils.ThemeManager

class MultipleNumbersViewHolder(val binding: ItemMultipleNumbersBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindView(
        activity: AppCompatActivity,
        contact: ContactNumberWithLabel,
        speedDialSlot: String,
        listener: MultipleNumbersActionListener?
    ) {

        val themeColor = ThemeManager.getThemeAttrColor(itemView.context, R.attr.colorPrimaryText)
        binding.tvNumber.setTextColor(themeColor)

        binding.tvNumber.text = contact.formattedNumber
        binding.tvNumberLabel.text = contact.label

        binding.root.setOnClickListener {
            listener?.onMultiContactItemClicked(contact.formattedNumber, speedDialSlot = speedDialSlot)
        }
    }
}
