/*
 * Shows nine speed dial rows and lets the user assign a number to a key or clear it. On creation
 * the list is bound, and the contacts provider is read once in the background into pickContacts
 * and contactNumbers. A tap on any key but 1 stores the key in selectedSlot and opens a dialog
 * that lists pickContacts. Picking a contact either assigns its only number or replaces that
 * dialog with a list of its numbers, and a pick there comes back through
 * onMultiContactItemClicked. Each assignment writes speedDialPref, refreshes the row at the key's
 * number minus one and dismisses the open dialog.
 */
package com.cyrelix.app.view

import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.R
import com.cyrelix.app.adapter.DialerAdapter
import com.cyrelix.app.adapter.MultipleNumbersAdapter
import com.cyrelix.app.adapter.viewholder.SpeedDialViewHolder
import com.cyrelix.app.base.KBaseActivity
import com.cyrelix.app.databinding.ActivitySpeedDialBinding
import com.cyrelix.app.databinding.ItemSpeedDialBinding
import com.cyrelix.app.databinding.LayoutSimpleRecyclerViewBinding
import com.cyrelix.app.ext.checkCrystalLayout
import com.cyrelix.app.ext.getDialogTheme
import com.cyrelix.app.ext.getPhoneNumberLabel
import com.cyrelix.app.ext.speedDialPref
import com.cyrelix.app.interfaces.MultipleNumbersActionListener
import com.cyrelix.app.interfaces.PickContactActionListener
import com.cyrelix.app.interfaces.SpeedDialActionListener
import com.cyrelix.app.model.ContactNumberWithLabel
import com.cyrelix.app.model.PickContact
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keys 1 to 9; key 1 is voicemail. Tapping another key picks a contact's number for it, a long
 * press clears it.
 */
class SpeedDialActivity : KBaseActivity<ActivitySpeedDialBinding>(), SpeedDialActionListener,
    PickContactActionListener, MultipleNumbersActionListener {

    /**
     * Holds no copy of the slots, so after each write to speedDialPref the changed row is simply
     * rebound with notifyItemChanged.
     */
    private val speedDialAdapter = SpeedDialAdapter()
    /**
     * Empty until loadContacts publishes its result, so a tap before then opens an empty contact
     * list.
     */
    private var pickContacts = listOf<PickContact>()
    /**
     * Numbers keyed by contact id, published together with pickContacts; a contact id missing here
     * makes onContactItemClicked do nothing.
     */
    private var contactNumbers = mapOf<Int, List<ContactNumberWithLabel>>()
    /**
     * The key of the last tapped row, read later when a contact or number is picked for it.
     */
    private var selectedSlot = ""
    /**
     * The dialog now showing, kept so that a pick can dismiss it; each showPickDialog call
     * overwrites it.
     */
    private var pickDialog: AlertDialog? = null

    override fun getViewBinding() = ActivitySpeedDialBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkCrystalLayout(binding.crystalLayoutGroup, binding.mainImage)
        binding.rvSpeedDial.layoutManager = LinearLayoutManager(this)
        binding.rvSpeedDial.adapter = speedDialAdapter
        // Started after the adapter is attached, so the keys show at once while contacts are still
        // loading.
        loadContacts()
    }

    /**
     * Reads every phone number of the contacts provider once, grouped by contact.
     */
    private fun loadContacts() {
        // The query runs on the IO dispatcher, and the fields are assigned only on the main
        // thread, so the click handlers never see a half-filled map.
        lifecycleScope.launch(Dispatchers.IO) {
            // LinkedHashMap keeps the order in which contacts are first seen, which follows the
            // query's display-name sort.
            val contacts = LinkedHashMap<Int, PickContact>()
            val numbers = HashMap<Int, ArrayList<ContactNumberWithLabel>>()
            try {
                contentResolver.query(
                    Phone.CONTENT_URI,
                    arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.PHOTO_URI, Phone.NUMBER, Phone.TYPE, Phone.LABEL),
                    null, null, Phone.DISPLAY_NAME + " ASC"
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val contactId = cursor.getInt(0)
                        // A row without a number is skipped completely, so a contact whose rows
                        // all lack numbers never appears in the list.
                        val number = cursor.getString(3) ?: continue
                        contacts.getOrPut(contactId) {
                            // The first row of a contact fixes its entry: a missing name falls
                            // back to the number, and a missing photo falls back to an empty
                            // string.
                            PickContact(contactId, cursor.getString(1) ?: number, cursor.getString(2) ?: "")
                        }
                        val label = getPhoneNumberLabel(cursor.getInt(4), cursor.getString(5))
                        val contactNumberList = numbers.getOrPut(contactId) { ArrayList() }
                        // The same number from linked raw contacts is offered once.
                        if (contactNumberList.none { it.numberOriginal == number }) {
                            contactNumberList.add(ContactNumberWithLabel(label, number, number))
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // Both maps are published in one main-thread step; with a null cursor, both stay
            // empty.
            withContext(Dispatchers.Main) {
                pickContacts = contacts.values.toList()
                contactNumbers = numbers
            }
        }
    }

    override fun onSpeedDialItemClicked(key: String, name: String?, number: String?) {
        // Key 1 always stays voicemail.
        if (key == "1") return
        selectedSlot = key
        // Each tap builds a fresh adapter over the current pickContacts, so a load that finishes
        // later shows up on the next tap.
        val dialerAdapter = DialerAdapter(this, false, null)
        dialerAdapter.setPickContactActionListener(this)
        dialerAdapter.updateItems(pickContacts)
        showPickDialog(getString(R.string.pick_contact_number), dialerAdapter)
    }

    override fun onSpeedDialItemLongClicked(view: View, key: String, name: String?, number: String?) {
        speedDialPref.clearSlot(key)
        // Row index is the key's number minus one; for example, key "5" refreshes position 4.
        speedDialAdapter.notifyItemChanged(key.toInt() - 1)
    }

    /**
     * A contact with one number gets it at once; one with several lets the user choose.
     */
    override fun onContactItemClicked(contactId: Int, name: String) {
        // A contact id with no entry here is ignored, and the contact dialog stays open.
        val numbers = contactNumbers[contactId] ?: return
        if (numbers.size == 1) {
            assignNumber(selectedSlot, numbers[0].numberOriginal)
        } else {
            // selectedSlot travels with this adapter and comes back as speedDialSlot, so the
            // chosen number goes to the key that was tapped first.
            val numbersAdapter = MultipleNumbersAdapter(this, selectedSlot)
            numbersAdapter.setMultipleNumbersActionListener(this)
            numbersAdapter.submitList(numbers)
            // The contact dialog is closed before showPickDialog replaces pickDialog; otherwise it
            // would stay on screen with nothing left to dismiss it.
            pickDialog?.dismiss()
            showPickDialog(name, numbersAdapter)
        }
    }

    override fun onMultiContactItemClicked(number: String, speedDialSlot: String) {
        assignNumber(speedDialSlot, number)
    }

    /**
     * Shared end of both pick paths. For example, slot "3" stores the number and rebinds row 2.
     */
    private fun assignNumber(slot: String, number: String) {
        speedDialPref.setNumber(slot, number)
        speedDialAdapter.notifyItemChanged(slot.toInt() - 1)
        pickDialog?.dismiss()
    }

    /**
     * Each call inflates a new list and overwrites pickDialog, so a pick can dismiss only the
     * newest dialog.
     */
    private fun showPickDialog(title: String, adapter: RecyclerView.Adapter<*>) {
        val listBinding = LayoutSimpleRecyclerViewBinding.inflate(layoutInflater)
        listBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        listBinding.recyclerView.adapter = adapter
        pickDialog = MaterialAlertDialogBuilder(this, getDialogTheme())
            .setTitle(title)
            .setView(listBinding.root)
            .show()
    }

    /**
     * Declared inner so that each row can take the activity as both its context and its listener.
     */
    inner class SpeedDialAdapter : RecyclerView.Adapter<SpeedDialViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SpeedDialViewHolder(
            ItemSpeedDialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: SpeedDialViewHolder, position: Int) {
            // Position p stands for key p + 1, which matches the key.toInt() - 1 used on refresh.
            holder.bindView(this@SpeedDialActivity, this@SpeedDialActivity, position)
        }

        /**
         * Always nine rows, one for each key from 1 to 9.
         */
        override fun getItemCount() = 9
    }
}
