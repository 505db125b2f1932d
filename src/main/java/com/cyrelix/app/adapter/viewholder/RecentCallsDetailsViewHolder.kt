/*
 * Fills one call-history row: the call type picks an icon and a theme tint, the calling SIM id
 * picks a badge, and both images are loaded into the row before the number, time and duration
 * texts are set.
 */
package com.cyrelix.app.adapter.viewholder

import android.graphics.drawable.Drawable
import android.provider.CallLog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.R
import com.cyrelix.app.databinding.ItemCallDetailHistoryBinding
import com.cyrelix.app.ext.loadContactImage
import com.cyrelix.app.model.CallHistory
import com.cyrelix.app.utils.ThemeManager

class RecentCallsDetailsViewHolder(val binding: ItemCallDetailHistoryBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bindView(callHistory: CallHistory) {
        val context = itemView.context
        // Incoming icon and tint are the defaults, and they stay for any call type the when below
        // does not match, such as a rejected or voicemail call.
        var icon: Drawable? = ContextCompat.getDrawable(context, R.drawable.icon_call_incoming)
        var tint =
            ThemeManager.getThemeAttrColor(context, R.attr.colorCallIncomingIconTint)
        when (callHistory.callType) {
            CallLog.Calls.MISSED_TYPE -> {
                icon = ContextCompat.getDrawable(context, R.drawable.icon_call_missed)
                tint = ThemeManager.getThemeAttrColor(context, R.attr.colorCallMissedIconTint)
            }

            CallLog.Calls.OUTGOING_TYPE -> {
                icon = ContextCompat.getDrawable(context, R.drawable.icon_outgoing_call)
                tint = ThemeManager.getThemeAttrColor(context, R.attr.colorCallOutgoingIconTint)
            }
        }
        // Only a SIM id of exactly 1 shows the first-SIM badge; any other value, including 0 or 3,
        // shows the second-SIM badge.
        val simDrawable = if (callHistory.callingSimId == 1) {
            ContextCompat.getDrawable(context, R.drawable.ic_sim1)
        } else {
            ContextCompat.getDrawable(context, R.drawable.ic_sim2)
        }
        itemView.context.loadContactImage(icon, binding.imgViewCallType)
        itemView.context.loadContactImage(simDrawable, binding.simIcon)
        binding.textViewPhoneNo.text = callHistory.phoneLabel + " " + callHistory.phoneNumber
        binding.textViewTime.text = callHistory.callTimeFormatted
        binding.textViewCallDuration.text =callHistory.callDuration

        // The tint chosen by call type colours the SIM badge.
        binding.simIcon.setColorFilter(tint)
    }
}
