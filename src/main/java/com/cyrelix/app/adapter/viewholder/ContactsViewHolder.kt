/*
 * Binds one contact row: loads the photo, picks which number and original number to show, and
 * fills in the name and number text. A coroutine on the activity's lifecycle scope builds the
 * highlighted search text on IO and posts it on the main thread. The holder keeps that job so that
 * a rebind cancels it first. Tap and long press hand the chosen number, original number and name
 * to the listener, and the long press also resolves a contact id.
 */
package com.cyrelix.app.adapter.viewholder

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.R
import com.cyrelix.app.databinding.ItemContactsBinding
import com.cyrelix.app.ext.getContactIDByNumber
import com.cyrelix.app.ext.highlightTextFromNumbers
import com.cyrelix.app.ext.highlightTextPart
import com.cyrelix.app.ext.loadContactImage
import com.cyrelix.app.ext.makeToast
import com.cyrelix.app.interfaces.DialerActionListener
import com.cyrelix.app.model.Contacts
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.view.HomeActivity
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactsViewHolder(val binding: ItemContactsBinding) : RecyclerView.ViewHolder(binding.root) {
    // The highlight job of the last bind; a rebind cancels it, so its late result cannot land on
    // the row's new contact.
    private var highlightJob: Job? = null

    fun bindView(
        activity: AppCompatActivity,
        contact: Contacts,
        isFromContacts: Boolean,
        textToHighlight: String,
        listener: DialerActionListener?
    ) {
        //Loading Contact Images
        if (!activity.isDestroyed)
            activity.loadContactImage(contact.photoUri, binding.imgViewContact)

        //Assigning Phone No
        val phoneNo = if (PrefUtil.mergeNumber && isFromContacts) {
            contact.phoneNumbers[0].number
        } else {
            contact.defaultNumber
        }
        val phoneNoOriginal = if (PrefUtil.mergeNumber && isFromContacts) {
            contact.phoneNumbers[0].numberOriginal
        } else {
            contact.defaultNumberOriginal
        }


        //Assigning Name
        val name = contact.name

        //Setting Values
        binding.textViewName.text = name
        binding.textViewPhoneNo.text = phoneNo


        // Build the highlighted search text off the main thread, then show it
        highlightJob?.cancel()
        highlightJob = activity.lifecycleScope.launch(Dispatchers.IO) {
            // In the contacts list the name is highlighted. Otherwise the number is highlighted if
            // it contains the query, ignoring case; if not, the name is highlighted through
            // highlightTextFromNumbers using nameDigits.
            val highlightedText = if (isFromContacts) {
                contact.name.highlightTextPart(
                    itemView.context, textToHighlight, ContextCompat.getColor(itemView.context, R.color.callbutooncolor)
                )
            } else {
                if (phoneNo.contains(textToHighlight, true)) {
                    phoneNo.highlightTextPart(
                        itemView.context, textToHighlight, ContextCompat.getColor(itemView.context, R.color.callbutooncolor)
                    )

                } else {
                    contact.name.highlightTextFromNumbers(
                        itemView.context,
                        contact.nameDigits,
                        textToHighlight,
                        ContextCompat.getColor(itemView.context, R.color.callbutooncolor)
                    )
                }
            }
            // Views must be updated on the main thread, so the finished text is set there.
            withContext(Dispatchers.Main) {
                binding.textViewSearchQuery.text = highlightedText
            }
        }


        binding.root.setOnClickListener {
            listener?.onPerformAction(HomeActivity.ID_OPEN_CONTACT_DETAIL,phoneNo,phoneNoOriginal,name)
        }

        binding.root.setOnLongClickListener {
            // If resolving the id throws, for example on an empty phoneNumbers list, a toast
            // reports an invalid number and the app does not crash.
            try {
                val contactId = if (PrefUtil.mergeNumber && isFromContacts) {
                    contact.contactId
                } else {
                    // Outside merged contacts mode the id is looked up from the first original
                    // number. A null id skips the listener call.
                    activity.getContactIDByNumber(contact.phoneNumbers[0].numberOriginal)?.toInt()
                }
                if (contactId != null) {
                    listener?.onLongClickAction(it, contactId, phoneNo,phoneNoOriginal, name, absoluteAdapterPosition,-1)
                }
            }catch (e: Exception){
                activity.makeToast(activity.getString(R.string.invalid_phone_no))
            }
            // Returning true consumes the long press, so no click follows it.
            true
        }

    }
}
