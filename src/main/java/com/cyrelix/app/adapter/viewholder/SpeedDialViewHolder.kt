/*
 * Binds one speed-dial slot, where list position p maps to the key p+1 and the saved number is
 * read from speedDialPref under that key. Slot 0 is always drawn as the voicemail tile. Other
 * slots show an add icon when no number is stored. Otherwise they look the number up through the
 * contacts PhoneLookup provider and show the contact's name, label and photo, or just the bare
 * number when no contact matches. Clicks report the key, found name and number to the listener;
 * long clicks do so for every slot except the voicemail one.
 */
package com.cyrelix.app.adapter.viewholder

import android.annotation.SuppressLint
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.PhoneLookup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.R
import com.cyrelix.app.databinding.ItemSpeedDialBinding
import com.cyrelix.app.ext.getPhoneNumberLabel
import com.cyrelix.app.ext.getStringValue
import com.cyrelix.app.ext.isOreoPlus
import com.cyrelix.app.ext.loadContactImage
import com.cyrelix.app.ext.speedDialPref
import com.cyrelix.app.ext.toContactImageUri
import com.cyrelix.app.ext.visible
import com.cyrelix.app.interfaces.SpeedDialActionListener

class SpeedDialViewHolder(itemBinding: ItemSpeedDialBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    val binding = itemBinding

    @SuppressLint("Range")
    fun bindView(
        activity: AppCompatActivity,
        listener: SpeedDialActionListener?,
        position: Int,
    ) {
        // Keys start at "1": position 0 gives "1" and position 8 gives "9"; the same key labels
        // the tile and reads the stored number.
        val key = (position + 1).toString()

        binding.tvNumber.text = key
        val number: String? = speedDialPref.getNumber(key)
        // name stays null unless the lookup finds a contact; the click handlers capture it after
        // the lookup, so they pass the found name or null.
        var name: String? = null
        // This is hidden first so a reused holder that last showed the unknown-number layout drops
        // it; only the no-match branch turns it back on.
        binding.contactGroupElse.visible(false)

        // Position 0 ignores the stored number for display, but its click still passes whatever
        // number is saved under key "1".
        if (position == 0) {
            binding.iconAdd.visible(true)
            binding.textViewVoicemail.visible(true)
            binding.contactGroup.visible(false)
            activity.loadContactImage(R.drawable.ic_voicemail, binding.iconAdd)
            binding.textViewVoicemail.text = activity.resources.getString(R.string.voice_mail)
        } else {
            binding.textViewVoicemail.visible(false)
            binding.iconAdd.visible(false)

            if (number != null && number.isNotEmpty()) {

                // Uri.encode turns characters such as '+' or '#' into escapes, so the whole number
                // stays one path segment of the filter URI.
                val uri = Uri.withAppendedPath(
                    PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number)
                )

                val projection = arrayOf(
                    PhoneLookup.DISPLAY_NAME, PhoneLookup.TYPE, PhoneLookup.LABEL, PhoneLookup._ID
                )

                // A null cursor skips the whole block, and cursor.use closes a non-null cursor
                // when the block ends, even on an exception.
                val cursor = activity.contentResolver.query(uri, projection, null, null, null)
                try {
                    cursor.use {
                        cursor?.apply {
                            if (moveToFirst()) {
                                // Each row with a non-empty _ID overwrites the name, text and
                                // photo, so when several contacts match, the last one is shown and
                                // reported on click.
                                do {
                                    val userId = cursor.getStringValue(PhoneLookup._ID)
                                    if(!userId.isNullOrEmpty()) {
                                        name = cursor.getStringValue(PhoneLookup.DISPLAY_NAME)
                                        val phoneType = cursor.getStringValue(PhoneLookup.TYPE)
                                        val phoneLabel = cursor.getStringValue(PhoneLookup.LABEL)
                                        binding.contactGroup.visible(true)
                                        binding.textViewName.text = name
                                        // When both TYPE and LABEL are empty, the number is shown
                                        // through the custom-type string; a TYPE that is not
                                        // numeric also falls back to TYPE_CUSTOM through
                                        // toIntOrNull.
                                        if (phoneType.isNullOrEmpty() && phoneLabel.isNullOrEmpty()) {
                                            binding.textViewPhoneNo.text =
                                                activity.getString(R.string.str_type_custom, number)
                                        } else {
                                            // A missing type with a non-empty label is shown as a
                                            // custom label.
                                            binding.textViewPhoneNo.text = "${
                                                activity.getPhoneNumberLabel(
                                                    phoneType?.toIntOrNull() ?: ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM,
                                                    phoneLabel
                                                )
                                            } $number"
                                        }

                                        // Only on Oreo and later is the photo loaded from the
                                        // contact id's image URI; earlier versions pass an empty
                                        // string to loadContactImage.
                                        if (isOreoPlus()) {
                                            val uri = userId.toContactImageUri()
                                            activity.loadContactImage(uri, binding.imgViewContact)
                                        } else {
                                            activity.loadContactImage(
                                                "",
                                                binding.imgViewContact
                                            )
                                        }
                                    }
                                } while (moveToNext())
                            } else {
                                // No matching contact, so the contact views give way to the
                                // alternate layout showing only the stored number.
                                binding.contactGroup.visible(false)
                                binding.contactGroupElse.visible(true)
                                binding.textViewVoicemailElse.text = number
                                activity.loadContactImage("", binding.imgViewContactElse)
                            }
                        }
                    }
                } catch (throwable: Exception) {
                }
            } else {
                // No number is stored, so the add icon replaces the contact views, and clicks
                // report a null name with the missing or empty number.
                binding.contactGroup.visible(false)
                binding.iconAdd.visible(true)
                activity.loadContactImage(R.drawable.ic_baseline_add_24, binding.iconAdd)
            }
        }

        binding.root.setOnClickListener {
            listener?.onSpeedDialItemClicked(key, name, number)
        }

        binding.root.setOnLongClickListener {
            // On the voicemail slot the long press is consumed but nothing is reported.
            if (position != 0) {
                listener?.onSpeedDialItemLongClicked(it, key, name, number)
            }
            return@setOnLongClickListener true
        }
    }
}
