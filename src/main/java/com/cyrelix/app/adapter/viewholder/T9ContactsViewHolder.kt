/*
 * Binds one contact row of the T9 search list: it shows the photo, name and default number at
 * once, then builds the match highlight on an IO coroutine and hands it back to the main thread.
 * Each bind cancels the previous highlight job before starting a new one. Taps and long presses
 * forward the number, original number and name to the optional listener, and a long press first
 * looks up a contact ID.
 */
package com.cyrelix.app.adapter.viewholder

import android.text.SpannableString
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.R
import com.cyrelix.app.databinding.ItemContactsBinding
import com.cyrelix.app.ext.getContactIDByNumber
import com.cyrelix.app.ext.highlightT9SearchTextPart
import com.cyrelix.app.ext.loadContactImage
import com.cyrelix.app.ext.makeToast
import com.cyrelix.app.interfaces.DialerActionListener
import com.cyrelix.app.model.Contacts
import com.cyrelix.app.t9search.RegexQueryResult
import com.cyrelix.app.view.HomeActivity
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class T9ContactsViewHolder(itemBinding: ItemContactsBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {
    val binding = itemBinding
    // The highlight job of the last bind; a rebind cancels it, so its late result cannot land on
    // the row's new contact.
    private var highlightJob: Job? = null

    fun bindView(
        activity: AppCompatActivity,
        queryResult: RegexQueryResult?,
        contact: Contacts,
        listener: DialerActionListener?
    ) {
        // Photo loading is skipped once the activity is destroyed.
        if (!activity.isDestroyed) {
            activity.loadContactImage(contact.photoUri, binding.imgViewContact)
        }
        val phoneNumber = contact.defaultNumber
        val phoneNumberOriginal = contact.defaultNumberOriginal
        val name = contact.name
        binding.textViewName.text = name
        binding.textViewPhoneNo.text = phoneNumber
        highlightJob?.cancel()
        // Launched in the activity's lifecycleScope, so the job also ends with the activity, and
        // the highlight is computed off the main thread.
        highlightJob = activity.lifecycleScope.launch(Dispatchers.IO) {
            // Highlight the match in the name when the query hit it, otherwise in the number
            val spannable: SpannableString? = if (name.isNotEmpty() && queryResult?.start != queryResult?.end) queryResult?.run {
                highlightT9SearchTextPart(
                    name,
                    this,
                    ContextCompat.getColor(itemView.context, R.color.callbutooncolor), true
                )
            } else
                queryResult?.run {
                    // Reached when start equals end, the name is empty or queryResult is null;
                    // with a null queryResult, run is skipped, spannable is null and the highlight
                    // text is cleared.
                    highlightT9SearchTextPart(
                        phoneNumber,
                        this,
                        ContextCompat.getColor(itemView.context, R.color.callbutooncolor), false
                    )
                }

            // The view is only touched after switching back to the main thread.
            withContext(Dispatchers.Main) {
                binding.textViewSearchQuery.text = spannable
            }
        }
        binding.root.setOnClickListener {
            listener?.onPerformAction(
                HomeActivity.ID_OPEN_CONTACT_DETAIL,
                phoneNumber,
                phoneNumberOriginal,
                name
            )
        }
        binding.root.setOnLongClickListener { view ->
            try {
                // Uses the first stored number; an empty list throws, which the catch below turns
                // into a toast, and a null ID means no action is taken.
                activity.getContactIDByNumber(contact.phoneNumbers[0].numberOriginal)?.toInt()?.let{
                    listener?.onLongClickAction(
                        view,
                        it,
                        phoneNumber,
                        phoneNumberOriginal,
                        name,
                        absoluteAdapterPosition,
                        -1
                    )
                }
            } catch (e: Exception) {
                activity.makeToast(activity.getString(R.string.invalid_phone_no))
            }
            // Returning true consumes the long press, so the click listener does not also fire.
            return@setOnLongClickListener true
        }
    }
}
