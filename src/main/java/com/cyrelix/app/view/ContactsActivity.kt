/*
 * Shows a list of contacts with search and a long-press action menu, and can hand a chosen phone
 * number back to whoever started it. onCreate shows the saved list from the view model first, then
 * wires the views. If the contacts worker is still running, it waits for the worker to finish and
 * reloads the saved list. contactsList holds the full list and filteredContactsList the latest
 * search result; the search listener, the delete dialog and the search hint all read these shared
 * fields. Picking "return number" from the menu, or getting RESULT_OK back from the detail screen,
 * both end in setResult with a "phone_no" extra and finish.
 */
package com.cyrelix.app.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.R
import com.cyrelix.app.adapter.DialerAdapter
import com.cyrelix.app.databinding.ActivityContactsBinding
import com.cyrelix.app.ext.callContact
import com.cyrelix.app.ext.checkCrystalLayout
import com.cyrelix.app.ext.createContact
import com.cyrelix.app.ext.deleteContact
import com.cyrelix.app.ext.editContact
import com.cyrelix.app.ext.getDialogTheme
import com.cyrelix.app.ext.getTextChangeListener
import com.cyrelix.app.ext.hasPermission
import com.cyrelix.app.ext.hideSoftKeyboard
import com.cyrelix.app.ext.launchSendSMSIntent
import com.cyrelix.app.ext.observeWorker
import com.cyrelix.app.ext.showSoftKeyboard
import com.cyrelix.app.ext.startWhatsAppChat
import com.cyrelix.app.ext.D
import com.cyrelix.app.ext.PERMISSION_WRITE_CONTACTS
import com.cyrelix.app.ext.visible
import com.cyrelix.app.interfaces.DialerActionListener
import com.cyrelix.app.model.Contacts
import com.cyrelix.app.utils.DialogDialer
import com.cyrelix.app.utils.LocaleManager
import com.cyrelix.app.viewmodel.DialerViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrelix.app.base.KBaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_ContactsActivity as a subclass of the KBaseActivity named in the annotation,
 * and this class extends it so dependencies are injected before onCreate runs.
 */
@AndroidEntryPoint(KBaseActivity::class)
class ContactsActivity : Hilt_ContactsActivity<ActivityContactsBinding>(), View.OnClickListener {

    private val contactsActivityTAG = "ContactsActivity_Logs"
    private val dialerViewModel: DialerViewModel by viewModels()

    /**
     * The adapter is lazy, so the saved-list observer can call updateItems on it even though
     * getSavedContacts runs before initViews attaches it to the RecyclerView.
     */
    private val dialerAdapter by lazy { DialerAdapter(this, true, null) }
    /**
     * This is the full list, replaced as a whole reference each time saved contacts are delivered;
     * it is not copied.
     */
    private var contactsList = ArrayList<Contacts>()
    /**
     * Holds the last non-empty search result; positions from the adapter refer to this list only
     * while a query is shown.
     */
    private var filteredContactsList = ArrayList<Contacts>()

    override fun getViewBinding(): ActivityContactsBinding {
        return ActivityContactsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkCrystalLayout(binding.crystalLayoutGroup, binding.mainImage)

        // get the saved/latest list
        getSavedContacts()
        initViews()
        getLatestContactsAndUpdateAdapter()
    }

    /**
     * Initialize the views
     */
    private fun initViews() {
        // edit text search text change listener
        binding.editTextSearch.addTextChangedListener(textChangeListener)
        // rec view
        binding.recViewContacts.layoutManager = LinearLayoutManager(applicationContext)
        binding.recViewContacts.addOnScrollListener(hideKeyboardOnScrollListener)
        binding.recViewContacts.adapter = dialerAdapter
        // mat add
        binding.matAddContact.setOnClickListener(this)
        // mat btn
        binding.matBtnDialPad.setOnClickListener(this)
        // mat search
        binding.matBtnSearch.setOnClickListener(this)
        // set dialer action listener
        dialerAdapter.setDialerActionListener(getDialogListener())
    }

    /**
     * get saved contacts if there are any
     */
    private fun getSavedContacts() {
        // With nothing saved, no observer is added and the list stays empty until the worker path
        // below loads it.
        if (dialerViewModel.hasContacts()) {
            dialerViewModel.getSavedContacts().observe(this@ContactsActivity) { lastSyncContacts ->
                // update the saved list
                contactsList = lastSyncContacts
                // update adapter
                dialerAdapter.updateItems(contactsList)
            }
        }
    }

    /**
     * fetch latest list, if fetched update list and adapter
     */
    private fun getLatestContactsAndUpdateAdapter() {
        // now we get the latest list and update adapter
        if (dialerViewModel.isContactsWorkerRunning()) {
            // worker is running
            val contactsWorkerId = dialerViewModel.getContactsWorkerObserver()
            // Only a result of true (worker completed) triggers a reload; false or null is
            // ignored.
            contactsWorkerId.observeWorker(this).observe(this@ContactsActivity) { workerResult ->
                if (workerResult == true) {
                    // worker has completed
                    // check search layout visibility if user is searching for something just return
                    if (contactsList.isNotEmpty()) {
                        val layoutSearch = binding.layoutSearch
                        if (layoutSearch.visibility == View.VISIBLE) {
                            return@observe
                        }
                    }

                    // Loads the saved contacts into contactsList and the adapter, the same way
                    // getSavedContacts does.
                    dialerViewModel.getSavedContacts().observe(this@ContactsActivity) { lastSyncContacts ->
                        // update the saved list
                        contactsList = lastSyncContacts
                        // update adapter
                        dialerAdapter.updateItems(contactsList)
                    }
                }
            }
        }
    }

    /**
     * Click listener
     */
    override fun onClick(view: View?) {
        // add contact
        if (view == binding.matAddContact) {
            createContact(lifecycleScope, null)
            return
        }

        // return to dialpad
        if (view == binding.matBtnDialPad) {
            // The dial pad button just leaves this screen through normal back handling.
            onBackPressed()
            return
        }

        // toggle search layout
        if (view == binding.matBtnSearch) {
            binding.layoutSearch.visible(true)
            // The hint counts the full list, not the filtered one; for example, 250 contacts
            // formats str_search_in with "250".
            binding.editTextSearch.hint =
                resources.getString(R.string.str_search_in, contactsList.size.toString())
            binding.editTextSearch.requestFocus()
            showSoftKeyboard(binding.editTextSearch)
            return
        }
    }


    /**
     * An empty query restores the full list without a highlight string. Otherwise the listener
     * keeps names containing the query, ignoring case. sortedBy on the Boolean puts entries whose
     * number does not contain the query first. The stable sortByDescending by frequency then
     * decides the final order, so that earlier order only breaks frequency ties. For example, with
     * query "an", Anna (5), Dan (2, number matches) and Jan (2) end up as Anna, Jan, Dan.
     */
    private val textChangeListener = getTextChangeListener { text ->
        val str = text.toString()
        if (str.isEmpty()) {
            dialerAdapter.updateItems(contactsList)
        } else {

            // match by contact name, ordered by whether the phone number contains the query
            filteredContactsList = contactsList.filter { it.name.contains(str, true) }
                .sortedBy { it.doesContainPhoneNumber(str) }
                .toMutableList() as ArrayList<Contacts>
            if (filteredContactsList.size > 1) {
                filteredContactsList.sortByDescending { it.frequency }
            }
            dialerAdapter.updateItems(filteredContactsList, str)
        }
    }

    private val hideKeyboardOnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The condition is true only when dy is 0, so horizontal-only or empty scroll events
            // keep the keyboard up; any vertical movement hides it.
            if (dy <= 0 && dy >= 0) {
                return
            }
            hideSoftKeyboard()
        }
    }

    private fun getDialogListener() = object : DialerActionListener {
        override fun onPerformAction(
            id: Int,
            phoneNo: String,
            phoneNoOriginal: String,
            name: String
        ) {
            // A tap passes through only when its id is ID_OPEN_CONTACT_DETAIL; any other id does
            // nothing.
            if (id != HomeActivity.ID_OPEN_CONTACT_DETAIL) return
            val intent = Intent(this@ContactsActivity, ContactDetailActivity::class.java)
            intent.putExtra("phone_no", phoneNo)
            intent.putExtra("phone_no_original", phoneNoOriginal)
            intent.putExtra("name", name)
            // Launching through contactsLauncher lets a number picked on the detail screen be
            // passed on to this activity's caller.
            contactsLauncher.launch(intent)
        }

        override fun onLongClickAction(
            view: View,
            id: Int,
            phoneNo: String,
            phoneNoOriginal: String,
            name: String,
            position: Int,
            recentSize: Int
        ) {
            // The when below maps indexes 0 to 6 onto these items by position, so their order must
            // match; any other index does nothing.
            val items = LocaleManager.getOnLongCLickItemsForContacts(this@ContactsActivity)
            MaterialAlertDialogBuilder(this@ContactsActivity, getDialogTheme())
                .setTitle(name)
                .setItems(items) { _, which ->
                    when (which) {
                        // call contact
                        0 -> {
                            callContact(phoneNo, false)
                        }
                        // return the number to the caller
                        1 -> {
                            // Returns the tapped number to the caller in a "phone_no" extra and
                            // closes this screen.
                            val intent = Intent()
                            intent.putExtra("phone_no", phoneNo)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                        // sms
                        2 -> {
                            launchSendSMSIntent(phoneNo)
                        }
                        // what's app
                        3 -> {
                            // The fragment's callback gets the number and the dialog, and it
                            // dismisses the dialog before starting the chat.
                            val whatsAppDialogFragment = WhatsAppDialogFragment(phoneNo) { no, dismissDialog ->
                                dismissDialog.dismiss()
                                startWhatsAppChat(no)
                            }
                            whatsAppDialogFragment.show(supportFragmentManager, "dialog")
                        }
                        // open contact detail
                        4 -> {
                            val intent = Intent(this@ContactsActivity, ContactDetailActivity::class.java)
                            intent.putExtra("phone_no", phoneNo)
                            intent.putExtra("phone_no_original", phoneNoOriginal)
                            intent.putExtra("name", name)
                            contactsLauncher.launch(intent)
                        }

                        // edit contact
                        5 -> {
                            // This screen closes right after the edit is started.
                            editContact(lifecycleScope, phoneNo)
                            finish()
                        }
                        // delete contact
                        6 -> {
                            // Without write permission, this only requests it and stops; the user
                            // has to choose delete again after granting it.
                            if (!hasPermission(PERMISSION_WRITE_CONTACTS)) {
                                requestPermission()
                                return@setItems
                            }
                            val title = getString(R.string.str_delete_contact)
                            val msg = getString(R.string.str_delete_contact_message, name)
                            val positiveButtonText = getString(R.string.str_ok)
                            val cancelText = getString(R.string.str_cancel)
                            DialogDialer.showUpdateDialog(this@ContactsActivity, title, msg, positiveButtonText, { dialog, _ ->
                                // check which list is currently visible, so we delete contact from that list;
                                // an empty query shows the main list
                                if (binding.layoutSearch.visibility == View.VISIBLE && binding.editTextSearch.text.isNotEmpty()) {
                                    // this is filtered list
                                    dialerAdapter.removeContactItem(filteredContactsList, position)
                                } else {
                                    // this is main list
                                    dialerAdapter.removeContactItem(contactsList, position)
                                }
                                // The contact id is passed as a string, together with the view
                                // model, after the row is already removed from the adapter.
                                deleteContact(lifecycleScope, id.toString(), dialerViewModel)
                                dialog.dismiss()
                            }, cancelText) { dialog, _ -> dialog.dismiss() }
                            return@setItems
                        }

                    }
                }
                .show()
        }
    }

    /**
     * Activity Result Register
     */
    private val contactsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            D(contactsActivityTAG, "Contacts Activity : ${result}")
            // Only RESULT_OK with a result intent is passed on; other results leave this screen
            // open.
            if (result.resultCode == RESULT_OK) {
                if (result.data == null) return@registerForActivityResult
                // get data
                val phoneNo = result.data?.getStringExtra("phone_no") ?: "0"
                val intent = Intent()
                intent.putExtra("phone_no", phoneNo)
                // set result
                setResult(RESULT_OK, intent)
                // finish activity
                finish()
            }
        }
}
