package com.cyrelix.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.cyrelix.app.adapter.viewholder.RecentCallsViewHolder
import com.cyrelix.app.databinding.ItemCallLogsBinding
import com.cyrelix.app.interfaces.DialerActionListener
import com.cyrelix.app.model.CallRecent
import com.cyrelix.app.viewmodel.DialerViewModel

/**
 * Shows the recent calls, one row per number.
 */
class RecentCallsAdapter(
    private val activity: AppCompatActivity
) : ListAdapter<CallRecent, RecentCallsViewHolder>(DIFF) {

    /**
     * Rows are matched by callId, so a copy with a new callsCount stays the same row and is
     * redrawn in place rather than removed and re-added.
     */
    companion object {
        val DIFF =
            object : DiffUtil.ItemCallback<CallRecent>() {
                override fun areItemsTheSame(oldItem: CallRecent, newItem: CallRecent): Boolean {
                    return oldItem.callId == newItem.callId
                }

                override fun areContentsTheSame(oldItem: CallRecent, newItem: CallRecent): Boolean {
                    // Relies on the equals of CallRecent, so any changed field, such as
                    // callsCount, rebinds the row.
                    return oldItem == newItem
                }
            }
    }

    /**
     * Stays null until set. Rows bound before setRecentCallsActionListener is called receive null.
     */
    private var listener: DialerActionListener? = null

    fun setRecentCallsActionListener(listener: DialerActionListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentCallsViewHolder {
        return RecentCallsViewHolder(
            ItemCallLogsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecentCallsViewHolder, position: Int) {
        holder.bindView(activity, getItem(position), listener)
    }

    /**
     * Removes the row at position from recentCalls, the list this adapter shows, and saves the
     * rest. When one call of a row that stands for recentSize calls is deleted, the row stays
     * with one call less.
     */
    fun removeItem(
        lifecycleScope: LifecycleCoroutineScope,
        recentCalls: ArrayList<CallRecent>,
        dialerViewModel: DialerViewModel,
        position: Int,
        isSingleCall: Boolean,
        recentSize: Int = 1
    ) {
        // An out-of-range position, which covers every position of an empty list, changes and
        // saves nothing.
        if (position < 0 || position >= recentCalls.size) return
        // submitList needs a new list instance, because ListAdapter ignores a second submit of the
        // same list.
        val updatedCalls = ArrayList(recentCalls)
        if (isSingleCall && recentSize > 1) {
            // Example: a row that stands for 3 calls keeps its place with callsCount 2.
            updatedCalls[position] = updatedCalls[position].copy(callsCount = recentSize - 1)
        } else {
            updatedCalls.removeAt(position)
        }
        // recentCalls may be the list on screen, so it changes only once the new list is shown.
        submitList(updatedCalls) {
            recentCalls.clear()
            recentCalls.addAll(updatedCalls)
        }
        // Saving happens at once and does not wait for the new list to be shown.
        dialerViewModel.saveRecentCallsList(updatedCalls)
    }
}
