package com.cyrelix.app.adapter.viewholder

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.R
import com.cyrelix.app.databinding.ItemCustomActionBinding
import com.cyrelix.app.ext.loadContactImage
import com.cyrelix.app.interfaces.DialerActionListener
import com.cyrelix.app.model.CustomAction
import com.cyrelix.app.utils.ThemeManager
import com.cyrelix.app.view.HomeActivity

class ActionViewHolder(val binding: ItemCustomActionBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindView(
        action: CustomAction,
        listener: DialerActionListener?,
        position: Int
    ) {
        val context = itemView.context
        // The icon at position 2 keeps its own colours, and every other position is tinted with
        // the theme's icon colour; a recycled holder drops the tint it had.
        if(position!=HomeActivity.ID_SEND_WHATSAPP) {
            ThemeManager.getThemeAttrColor(context, R.attr.colorIconTint).let {
                binding.addIcon.setColorFilter(it)
            }
        } else {
            binding.addIcon.clearColorFilter()
        }
        context.loadContactImage(ContextCompat.getDrawable(context, action.icon), binding.addIcon)
        binding.addText.text = action.title
        binding.root.setOnClickListener {
            // Only the position is passed, so the listener must tell actions apart by their index
            // in the list.
            listener?.onPerformAction(position,"","0","")
        }

    }
}
