package com.cyrelix.app.adapter.viewholder

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.R
import com.cyrelix.app.databinding.ItemPickNumberBinding
import com.cyrelix.app.ext.highlightTextPart
import com.cyrelix.app.ext.loadContactImage
import com.cyrelix.app.ext.visible
import com.cyrelix.app.interfaces.PickContactActionListener
import com.cyrelix.app.model.PickContact
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Binds one contact row in the pick-contact list; each bind resets click handling and search-label
 * visibility, so recycled rows keep no state from their previous contact.
 */
class PickContactViewHolder(val binding: ItemPickNumberBinding) : RecyclerView.ViewHolder(binding.root) {
    // The highlight job of the last bind; a rebind cancels it, so its late result cannot land on
    // the row's new contact.
    private var highlightJob: Job? = null

    fun bindView(
        activity: AppCompatActivity,
        contact: PickContact,
        textToHighlight: String,
        listener: PickContactActionListener?
    ) {
        val context = itemView.context
        itemView.context.loadContactImage(contact.photoUri, binding.imgViewContact)
        binding.textViewName.setTextColor(ContextCompat.getColor(context, R.color.callbutooncolor))
        binding.textViewName.text = contact.name
        highlightJob?.cancel()
        if (textToHighlight.isNotEmpty()) {
            binding.textViewSearchQuery.visible(true)
            // Highlighting runs off the main thread on the activity's lifecycle scope, so it is
            // cancelled when the activity is destroyed or this holder is rebound.
            highlightJob = activity.lifecycleScope.launch(Dispatchers.IO) {
                val highlightedName = contact.name.highlightTextPart(
                    itemView.context,
                    textToHighlight,
                    ContextCompat.getColor(itemView.context, R.color.callbutooncolor)
                )
                // View writes must happen on the main thread.
                withContext(Dispatchers.Main) {
                    binding.textViewSearchQuery.text = highlightedName
                }
            }
        } else {
            // Hidden when there is no query, so the label shows only while a search text is
            // present.
            binding.textViewSearchQuery.visible(false)
        }
        binding.root.setOnClickListener {
            // A null listener makes the row tappable but inert.
            listener?.onContactItemClicked(contact.contactId, contact.name)
        }
    }
}
