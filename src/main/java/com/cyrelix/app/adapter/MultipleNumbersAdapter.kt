/*
 * Shows a list of a contact's phone numbers and passes each row a speed dial slot string.
 * ListAdapter compares each newly submitted list with DiffUtil using the DIFF callback, treating
 * rows as the same item when numberOriginal matches and as unchanged when the entries are equal.
 * Each bound row also receives the activity and whatever listener is set at bind time.
 */
package com.cyrelix.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.cyrelix.app.adapter.viewholder.MultipleNumbersViewHolder
import com.cyrelix.app.databinding.ItemMultipleNumbersBinding
import com.cyrelix.app.interfaces.MultipleNumbersActionListener
import com.cyrelix.app.model.ContactNumberWithLabel

class MultipleNumbersAdapter(
    private val activity: AppCompatActivity,
    private val speedDialSlot: String
) : ListAdapter<ContactNumberWithLabel, MultipleNumbersViewHolder>(DIFF) {

    companion object {
        val DIFF =
            object : DiffUtil.ItemCallback<ContactNumberWithLabel>() {
                override fun areItemsTheSame(
                    oldItem: ContactNumberWithLabel,
                    newItem: ContactNumberWithLabel
                ): Boolean {
                    // Identity is the original number string, so two entries with the same number
                    // count as one row for diffing.
                    return oldItem.numberOriginal == newItem.numberOriginal
                }

                override fun areContentsTheSame(
                    oldItem: ContactNumberWithLabel,
                    newItem: ContactNumberWithLabel
                ): Boolean {
                    // Relies on ContactNumberWithLabel's equals. When it reports a difference for
                    // the same number, that row is rebound in place instead of being moved.
                    return oldItem == newItem
                }

            }
    }

    private var listener: MultipleNumbersActionListener? = null

    /**
     * Rows bound before this call receive a null listener.
     */
    fun setMultipleNumbersActionListener(listener: MultipleNumbersActionListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultipleNumbersViewHolder {
        return MultipleNumbersViewHolder(
            ItemMultipleNumbersBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MultipleNumbersViewHolder, position: Int) {
        val entry = getItem(position)
        holder.bindView(activity, entry, speedDialSlot, listener)
    }

}
