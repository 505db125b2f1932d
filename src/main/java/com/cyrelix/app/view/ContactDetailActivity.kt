/*
 * Shows one contact's phone numbers and its call history, using a name and two number strings
 * passed as intent extras. On every resume it reads the extras again and observes the view model's
 * saved-contact lookup by name. A match fills the number list and photo from the first saved
 * contact. No match builds a single row from the passed number. Either way it then observes the
 * call-log history, which needs isContactSaved to be set first. Number rows report taps and long
 * presses back to this activity through DialerActionListener, and a long press opens a menu of
 * call, return, SMS, WhatsApp and copy actions.
 */
package com.cyrelix.app.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrelix.app.R
import com.cyrelix.app.adapter.DialerAdapter
import com.cyrelix.app.base.KRVAdapter
import com.cyrelix.app.databinding.ActivityContactDetailBinding
import com.cyrelix.app.databinding.ItemDetailNumbersBinding
import com.cyrelix.app.ext.areMultipleSIMsAvailable
import com.cyrelix.app.ext.callContact
import com.cyrelix.app.ext.callContactWithSim
import com.cyrelix.app.ext.checkCrystalLayout
import com.cyrelix.app.ext.createContact
import com.cyrelix.app.ext.D
import com.cyrelix.app.ext.editContact
import com.cyrelix.app.ext.getDialogTheme
import com.cyrelix.app.ext.getPhoneNumberLabel
import com.cyrelix.app.ext.launchSendSMSIntent
import com.cyrelix.app.ext.loadContactImage
import com.cyrelix.app.ext.openWhatsAppChooser
import com.cyrelix.app.ext.showContactDetail
import com.cyrelix.app.ext.startWhatsAppChat
import com.cyrelix.app.ext.visible
import com.cyrelix.app.interfaces.DialerActionListener
import com.cyrelix.app.model.CallHistory
import com.cyrelix.app.model.ContactNumber
import com.cyrelix.app.model.Contacts
import com.cyrelix.app.utils.LocaleManager
import com.cyrelix.app.viewmodel.DialerViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrelix.app.base.KBaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The class extends the Hilt-generated Hilt_ContactDetailActivity, which itself extends
 * KBaseActivity, and supplies the view-binding type that superclass works with.
 */
@AndroidEntryPoint(KBaseActivity::class)
class ContactDetailActivity :
    Hilt_ContactDetailActivity<ActivityContactDetailBinding>(),
    DialerActionListener {

    /**
     * phoneNo is used for display, copying and the returned result; phoneNoOriginal is used for
     * calling, SMS, contact creation or editing, and the history lookup.
     */
    private var phoneNo: String = ""
    private var phoneNoOriginal: String = ""
    /**
     * When the "name" extra is absent this holds the unknown-string text, and that text is then
     * used as the lookup key for saved contacts and for history.
     */
    private var contactName: String = ""

    /**
     * The contact observer sets this before calling setCallHistoryView, so the history query and
     * startWhatsAppChooser see the result of the current lookup.
     */
    private var isContactSaved = false
    private val contactDetailTAG = "contactsLogs"
    /**
     * Stays empty until a non-empty history arrives; setCallHistoryView compares it against each
     * new emission to decide whether to rebuild the list.
     */
    private var callsHistory = arrayListOf<CallHistory>()
    private val viewModel: DialerViewModel by viewModels()
    private val dialerAdapter by lazy { DialerAdapter(this, false, null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkCrystalLayout(binding.crystalLayoutGroup, binding.mainImage)
    }

    override fun getViewBinding(): ActivityContactDetailBinding {
        return ActivityContactDetailBinding.inflate(layoutInflater)
    }

    /**
     * The extras are read here rather than in onCreate, so every return to the activity re-reads
     * them and re-runs both queries.
     */
    override fun onResume() {
        super.onResume()

        val extras = intent.extras
        phoneNo = extras?.getString("phone_no").orEmpty()
        phoneNoOriginal = extras?.getString("phone_no_original").orEmpty()
        contactName = extras?.getString("name") ?: getString(R.string.unknown)

        binding.textViewName.text = contactName

        val contact = viewModel.getSavedContactsFromName(contactName)
        // The view model hands back the same LiveData on each resume, so the earlier observer goes.
        contact.removeObservers(this)
        contact.observe(this) { contacts ->
            if (contacts.isNotEmpty()) {
                isContactSaved = true
                setContactView(contacts[0])
                setCallHistoryView()
            } else {
                isContactSaved = false
                setNoContactView()
                setCallHistoryView()
            }
        }
    }

    private fun setCallHistoryView() {
        val history =
            viewModel.getCallLogsHistoryByName(contactName, phoneNoOriginal, isContactSaved)
        // Removes this activity's earlier observers on the returned LiveData, so repeated contact
        // emissions do not stack history observers.
        history.removeObservers(this)
        history.observe(this) {
            // initial load
            if (callsHistory.isEmpty()) {
                callsHistory = it
                setupRecyclerView()
            }

            // if data updated
            if (callsHistory.isNotEmpty() && callsHistory != it) {
                callsHistory = it
                setupRecyclerView()
            }
        }
    }

    private fun setupRecyclerView() {
        // Any exception is swallowed, which leaves whatever the list and the total text showed
        // before.
        try {
            binding.recViewHistory.layoutManager = LinearLayoutManager(this)
            dialerAdapter.updateCallHistoryItems(callsHistory)
            binding.recViewHistory.adapter = dialerAdapter
            binding.textViewTotalCalls.text =
                this@ContactDetailActivity.resources.getString(
                    R.string.str_no_of_total_calls,
                    callsHistory.size.toString()
                )
        } catch (_: Exception) {
        }
    }

    private fun setNoContactView() {
        D(contactDetailTAG, "ContactView : No Contact View")
        val numbers = arrayListOf<ContactNumber>()
        // The single row is typed as mobile with an empty label, and both its number fields come
        // straight from the extras.
        numbers.add(ContactNumber(Phone.TYPE_MOBILE, "", phoneNo, phoneNoOriginal))

        binding.recViewNumbers.layoutManager = LinearLayoutManager(this)
        val adapter = NumberAdapters(numbers)
        adapter.setContactDetailActionListener(this)
        binding.recViewNumbers.adapter = adapter

        loadContactImage("", binding.imgViewContact)

        // The edit button and the photo share this listener, which starts contact creation for the
        // original number and closes the screen.
        val createListener = { _: View ->
            createContact(lifecycleScope, phoneNoOriginal)
            finish()
        }

        binding.imgBtnEdit.setOnClickListener(createListener)
        binding.imgViewContact.setOnClickListener(createListener)
    }

    private fun setContactView(data: Contacts) {
        binding.recViewNumbers.layoutManager = LinearLayoutManager(this)
        val adapter = NumberAdapters(data.phoneNumbers)
        adapter.setContactDetailActionListener(this)
        binding.recViewNumbers.adapter = adapter

        val imgUrl = data.photoUri
        loadContactImage(imgUrl, binding.imgViewContact)

        // Editing and viewing are keyed by the original number passed in the extras, not by any
        // field of data, and both close this screen afterwards.
        binding.imgBtnEdit.setOnClickListener {
            editContact(lifecycleScope, phoneNoOriginal)
            finish()
        }

        binding.imgViewContact.setOnClickListener {
            showContactDetail(lifecycleScope, phoneNoOriginal)
            finish()
        }
    }

    override fun onPerformAction(
        id: Int,
        phoneNo: String,
        phoneNoOriginal: String,
        name: String,
    ) {
        // Only -1 is handled, which is the id the number rows send on a tap; any other id does
        // nothing.
        when (id) {
            // List Item Click
            -1 -> callContact(phoneNoOriginal, false)
        }
    }

    override fun onLongClickAction(
        view: View,
        id: Int,
        phoneNo: String,
        phoneNoOriginal: String,
        name: String,
        position: Int,
        recentSize: Int,
    ) {
        // The which indices below are positions in this items list, so both must be reordered
        // together.
        val items = LocaleManager.getDetailedOnLongCLickItems(this)
        val dialog =
            MaterialAlertDialogBuilder(this, getDialogTheme())
                .setTitle(phoneNo)
                .setItems(items) { _, which ->
                    when (which) {
                        0 -> callContact(phoneNoOriginal, false)
                        1 -> {
                            // Hands the display number, not the original, back to the caller as an
                            // OK result and closes the screen.
                            val returnIntent = Intent()
                            returnIntent.putExtra("phone_no", phoneNo)
                            setResult(Activity.RESULT_OK, returnIntent)
                            finish()
                        }
                        2 -> launchSendSMSIntent(phoneNoOriginal)
                        // Unlike the row's WhatsApp button, this path always opens the dialog,
                        // whatever isContactSaved is, and it passes the display number.
                        3 -> WhatsAppDialogFragment(
                            phoneNo,
                            onClick = { number, fragment ->
                                fragment.dismiss()
                                startWhatsAppChat(number)
                            },
                        ).show(supportFragmentManager, "dialog")
                        4 -> {
                            val clipboard =
                                this@ContactDetailActivity.getSystemService(CLIPBOARD_SERVICE)
                                    as ClipboardManager
                            val clip = ClipData.newPlainText("label", phoneNo)
                            clipboard.setPrimaryClip(clip)
                            makeToast(this.resources.getString(R.string.content_copied))
                        }
                    }
                }
        dialog.show()
    }

    /**
     * A saved contact goes straight to the chooser. Otherwise a dialog is shown, and its callback
     * dismisses it and opens a chat with the number it reports.
     */
    private fun startWhatsAppChooser(mobileNo: String) {
        if (isContactSaved) {
            openWhatsAppChooser(mobileNo)
        } else {
            val dialog =
                WhatsAppDialogFragment(
                    mobileNo,
                    onClick = { phoneNo, dialog ->
                        dialog.dismiss()
                        startWhatsAppChat(phoneNo)
                    },
                )

            dialog.show(supportFragmentManager, "dialog")
        }
    }

    /**
     * It is an inner class so its click handlers can reach the activity's lifecycleScope,
     * contactName and startWhatsAppChooser.
     */
    inner class NumberAdapters(
        numbers: ArrayList<ContactNumber>,
    ) :
        KRVAdapter<ItemDetailNumbersBinding, ContactNumber>(
            numbers,
        ) {
        /**
         * Stays null until setContactDetailActionListener is called, and taps made before then are
         * ignored; both places that build this adapter set it right away.
         */
        private var listener: DialerActionListener? = null

        override fun getInflater(parent: ViewGroup, viewType: Int): ItemDetailNumbersBinding {
            return ItemDetailNumbersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun onBind(binder: Binder) {
            val binding = binder.binding
            val number = binder.item.number
            val numberOriginal = binder.item.numberOriginal
            val type = binder.item.type
            val label = binder.item.label

            binding.textViewNumber.text = number
            binding.textMobile.text = getPhoneNumberLabel(type, label)

            // The two SIM buttons make the same call except for the third argument, which is true
            // here and false for the second button.
            binding.matBtnCallSim1.setOnClickListener {
                callContactWithSim(
                    lifecycleScope,
                    numberOriginal,
                    true,
                    false
                )
            }
            // The second SIM button is shown only when more than one SIM is available.
            binding.matBtnCallSim2.visible(areMultipleSIMsAvailable())
            binding.matBtnCallSim2.setOnClickListener {
                callContactWithSim(
                    lifecycleScope,
                    numberOriginal,
                    false,
                    false
                )
            }

            binding.matBtnSMS.setOnClickListener {
                launchSendSMSIntent(numberOriginal)
            }

            binding.matBtnWhatsApp.setOnClickListener {
                startWhatsAppChooser(numberOriginal)
            }

            // list item click
            binding.constraintLayout.setOnClickListener {
                // The -1 id sends a row tap into onPerformAction, which calls the row's original
                // number.
                listener?.onPerformAction(
                    -1,
                    number,
                    numberOriginal,
                    contactName,
                )
            }

            // list item long click
            binding.constraintLayout.setOnLongClickListener { view ->
                listener?.onLongClickAction(
                    view,
                    -1,
                    number,
                    numberOriginal,
                    contactName,
                    -1,
                    -1
                )
                // Returning true marks the long press as consumed, so the row's click listener
                // does not also fire.
                true
            }
        }

        fun setContactDetailActionListener(listener: DialerActionListener) {
            this.listener = listener
        }
    }
}
