/*
 * Binds one call-log entry to a list row. The call type picks the icon and tint, and the SIM id
 * picks the SIM icon. The row then shows the name, number, duration and an optional merged-call
 * count, and resizes both icons. The relative date is worked out on an IO coroutine in the
 * activity's lifecycle scope and posted back to the main thread. Taps and long presses go to the
 * DialerActionListener with the call's numbers and name; a long press also passes the row's
 * adapter position and merged count.
 */
package com.cyrelix.app.adapter.viewholder

import android.graphics.drawable.Drawable
import android.provider.CallLog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.R
import com.cyrelix.app.databinding.ItemCallLogsBinding
import com.cyrelix.app.ext.getTimeAgo
import com.cyrelix.app.ext.loadContactImage
import com.cyrelix.app.ext.visible
import com.cyrelix.app.interfaces.DialerActionListener
import com.cyrelix.app.model.CallRecent
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.utils.ThemeManager
import com.cyrelix.app.utils.getCallIconWidthAndHeight
import com.cyrelix.app.utils.getSimIconWidthAndHeight
import com.cyrelix.app.view.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecentCallsViewHolder(itemBinding: ItemCallLogsBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    val binding = itemBinding
    // The time job of the last bind; a rebind cancels it, so its late result cannot land on the
    // row's new call.
    private var timeAgoJob: Job? = null

    fun bindView(
        activity: AppCompatActivity,
        call: CallRecent,
        listener: DialerActionListener?,
    ) {
        with(itemView) {

            // These defaults are the incoming look; the when below overrides them only for missed
            // and outgoing calls, so any other call type keeps the incoming icon and tint.
            var drawable = ContextCompat.getDrawable(this.context, R.drawable.icon_call_incoming)
            var callTypeColour =
                ThemeManager.getThemeAttrColor(context, R.attr.colorCallIncomingIconTint)
            var callerNameColour =
                ThemeManager.getThemeAttrColor(context, R.attr.colorPrimaryText)


            when (call.callType) {
                CallLog.Calls.MISSED_TYPE -> {
                    drawable = ContextCompat.getDrawable(this.context, R.drawable.icon_call_missed)
                    callTypeColour =
                        ThemeManager.getThemeAttrColor(context, R.attr.colorCallMissedIconTint)
                    // Only missed calls recolour the caller name; every other type keeps the
                    // primary text colour.
                    callerNameColour =
                        ThemeManager.getThemeAttrColor(context, R.attr.colorCallMissedIconTint)
                }
                CallLog.Calls.OUTGOING_TYPE -> {
                    drawable = ContextCompat.getDrawable(this.context, R.drawable.icon_outgoing_call)
                    callTypeColour =
                        ThemeManager.getThemeAttrColor(context, R.attr.colorCallOutgoingIconTint)
                }
            }

            // Any callingSimId other than 1, including 0 or an unset value, shows the second-SIM
            // icon.
            val simImage: Drawable?

            if (call.callingSimId == 1) {
                simImage = ContextCompat.getDrawable(this.context, R.drawable.ic_sim1)
            } else {
                simImage = ContextCompat.getDrawable(this.context, R.drawable.ic_sim2)
            }

            this.context.loadContactImage(call.photoUri, binding.imgViewContact)
            this.context.loadContactImage(simImage, binding.simIcon)
            this.context.loadContactImage(drawable, binding.imgViewCallType)

            if (PrefUtil.showCountMergedCalls) {
                binding.textViewCallCount.visible(true)

                // A count of zero or below is shown as 1, so a call with no merge count reads as a
                // single call.
                var callCount: Int = if (call.callsCount > 0) {
                    call.callsCount
                } else {
                    1
                }
                binding.textViewCallCount.text =
                    context.getString(R.string.str_call_name_with_size, callCount)

            } else {
                binding.textViewCallCount.visible(false)
            }


            binding.textViewName.setTextColor(callerNameColour)

            // Apply the data to the new view.

            binding.textViewName.text = call.name
            binding.textViewPhoneNo.text = "${call.phoneLabel} ${call.phoneNumber}"
            binding.textViewCallDuration.text = call.callDuration

            // The relative time is computed off the main thread and posted back; a null result
            // falls back to the "yesterday" string.
            timeAgoJob?.cancel()
            timeAgoJob = activity.lifecycleScope.launch(Dispatchers.IO) {
                // The result is assigned on the main thread because view text must be set there;
                // if getTimeAgo returns null the row shows the yesterday string instead.
                var timeAgo = getTimeAgo(context, call.callAgoTime) ?: context.getString(R.string.yesterday)
                withContext(Dispatchers.Main) {
                    binding.textViewCallDate.text = timeAgo
                }
            }

            // One colour both tints the SIM icon and fills the call-type strip, so both follow the
            // missed, outgoing or incoming choice made above.
            binding.simIcon.setColorFilter(callTypeColour)
            binding.lytCallType.setBackgroundColor(callTypeColour)

            // Width and height both come from getCallIconWidthAndHeight, so the icon is square;
            // assigning the params back and requesting layout applies the size to a recycled view.
            binding.imgViewCallType.layoutParams.let {
                it.width = getCallIconWidthAndHeight(context)
                it.height = getCallIconWidthAndHeight(context)

                binding.imgViewCallType.layoutParams = it
                binding.imgViewCallType.requestLayout()
                binding.imgViewCallType.forceLayout()
            }

            binding.simIcon.layoutParams.let {
                // Layout params are in pixels, so the SIM icon ends up square and 3 pixels smaller
                // on each side than getSimIconWidthAndHeight returns.
                it.height = getSimIconWidthAndHeight(context) - 3
                it.width = getSimIconWidthAndHeight(context) - 3

                binding.simIcon.layoutParams = it
                binding.simIcon.requestLayout()
                binding.simIcon.forceLayout()
            }


            // Both phoneNumber and phoneNumberOriginal are passed along; with a null listener a
            // tap does nothing.
            binding.root.setOnClickListener {
                listener?.onPerformAction(
                    HomeActivity.ID_OPEN_CONTACT_DETAIL, call.phoneNumber, call.phoneNumberOriginal, call.name
                )
            }

            // absoluteAdapterPosition is read when the press happens, not at bind time, so it
            // matches the row's current place; returning true consumes the long press so no click
            // follows it.
            binding.root.setOnLongClickListener {
                listener?.onLongClickAction(
                    it,
                    call.callId,
                    call.phoneNumber,
                    call.phoneNumberOriginal,
                    call.name,
                    absoluteAdapterPosition,
                    call.callsCount
                )
                return@setOnLongClickListener true
            }
        }
    }


}
