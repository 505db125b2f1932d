/*
 * Runs the dialer's home screen. A single RecyclerView switches between recent calls and a
 * T9-filtered contact list, depending on whether the number field holds text. Key presses and
 * pasted or intent-supplied numbers all pass through the field's text watcher, which sets
 * currentViewType. That shared state then steers the swipe handler, the long-press menu and which
 * adapter is attached. Recent calls and contacts arrive as LiveData from DialerViewModel,
 * refreshed by a call-log observer and a background sync. In onCreate, initDialerAdapter must run
 * before initViews, which hands listeners to that adapter. The screen also drives Play in-app
 * updates, a banner ad and speed dial.
 */
package com.cyrelix.app.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CallLog
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.PopupMenu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.cyrelix.app.R
import com.cyrelix.app.adapter.DialerAdapter
import com.cyrelix.app.adapter.RecentCallsAdapter
import com.cyrelix.app.databinding.ActivityHomeBinding
import com.cyrelix.app.ext.appUpdateDaysLeft
import com.cyrelix.app.ext.areMultipleSIMsAvailable
import com.cyrelix.app.ext.callContact
import com.cyrelix.app.ext.callContactWithSim
import com.cyrelix.app.ext.checkCrystalLayout
import com.cyrelix.app.ext.clearAllCalls
import com.cyrelix.app.ext.createContact
import com.cyrelix.app.ext.D
import com.cyrelix.app.ext.DPRO
import com.cyrelix.app.ext.PERMISSION_WRITE_CALL_LOG
import com.cyrelix.app.ext.PERMISSION_WRITE_CONTACTS
import com.cyrelix.app.ext.deleteCallLogById
import com.cyrelix.app.ext.deleteCallLogByGroup
import com.cyrelix.app.ext.deleteContact
import com.cyrelix.app.ext.editContact
import com.cyrelix.app.ext.getDialogTheme
import com.cyrelix.app.ext.telephonyManager
import com.cyrelix.app.ext.getTextChangeListener
import com.cyrelix.app.ext.getTextFromClipBoard
import com.cyrelix.app.ext.hasOverlayPermission
import com.cyrelix.app.ext.hasPermission
import com.cyrelix.app.ext.inAppSubscription
import com.cyrelix.app.ext.launchSendSMSIntent
import com.cyrelix.app.ext.makeSnack
import com.cyrelix.app.ext.observeWorker
import com.cyrelix.app.ext.performHapticFeedback
import com.cyrelix.app.ext.requestOverlayPermission
import com.cyrelix.app.ext.searchWeb
import com.cyrelix.app.ext.speedDialPref
import com.cyrelix.app.ext.startWhatsAppChat
import com.cyrelix.app.ext.visible
import com.cyrelix.app.ext.visibleIn
import com.cyrelix.app.interfaces.DialerActionListener
import com.cyrelix.app.mobileads.admobads.AdMobBannerAd
import com.cyrelix.app.mobileads.config.AdMobConstant
import com.cyrelix.app.model.CallRecent
import com.cyrelix.app.model.Contacts
import com.cyrelix.app.observer.CallLogObserver
import com.cyrelix.app.utils.DialogDialer
import com.cyrelix.app.utils.KMaterialDialog
import com.cyrelix.app.utils.LocaleManager
import com.cyrelix.app.utils.MessageSwipeController
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.utils.TimeUtil
import com.cyrelix.app.viewmodel.DialerViewModel
import com.google.android.gms.ads.MobileAds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.cyrelix.app.base.KBaseActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Hilt injects this screen through Hilt_HomeActivity, built on KBaseActivity, which supplies
 * binding, makeToast and requestPermission. The class is its own click, long-click, popup-menu and
 * dialer-action listener, so each handler tells sources apart by comparing the view or id it
 * receives.
 */
@AndroidEntryPoint(KBaseActivity::class)
class HomeActivity : Hilt_HomeActivity<ActivityHomeBinding>(), View.OnClickListener,
    PopupMenu.OnMenuItemClickListener, View.OnLongClickListener,
    DialerActionListener {
    /**
     * The vars here live outside any instance, so they survive recreate() and other classes can
     * set them. This screen clears each one right after acting on it.
     */
    companion object {
        /**
         * Read by handleContactWorker on a resume with permissions; a true value starts one sync
         * run and is reset to false first.
         */
        var startContactWorker = false
        /**
         * Checked when preferences return cancelled; true makes the screen recreate instead of
         * re-running initViews.
         */
        var isTriggered = false
        /**
         * Consumed inside loadRecent only, so it has an effect only when the fetchRecentCalls
         * preference is also set.
         */
        var moveAppToBackground = false

        /**
         * The same keys name the extras sent to ContactDetailActivity and the extra read back from
         * its result.
         */
        const val STR_BUNDLE_NAME = "name"
        const val STR_BUNDLE_PHONE_NUMBER = "phone_no"
        const val STR_BUNDLE_PHONE_NUMBER_ORIGINAL = "phone_no_original"

        /**
         * Compared with `which`, the list position picked in the long-press dialog, so they must
         * follow the order of the item arrays given to setItems.
         */
        const val ITEM_CALL = 0
        const val ITEM_EDIT_NUMBER_BEFORE_CALL = 1
        const val ITEM_SEND_SMS = 2
        const val ITEM_SEND_WHATSAPP = 3
        const val ITEM_VIEW_CONTACT = 4

        /**
         * Positions 5 and 6 mean different actions by view type: for a contact they edit or delete
         * the contact, for a recent call they delete one entry or the whole group.
         */
        const val ITEM_DELETE_CALL_OR_EDIT_CONTACT = 5
        const val ITEM_DELETE_CALL_GROUP_OR_DELETE_CONTACT = 6

        /**
         * Only matched in onActivityResult, where a non-OK result shows a toast.
         */
        const val REQUEST_CODE_SET_DEFAULT_CALLER_ID = 1010

        /**
         * The two values currentViewType takes; they decide which adapter fills the list and how a
         * swipe position is turned into a number.
         */
        const val VIEW_TYPE_RECENT = 0
        const val VIEW_TYPE_CONTACT = 1

        /**
         * Action ids received by onPerformAction. Only ID_OPEN_CONTACT_DETAIL uses the row's own
         * number; the others act on the typed input.
         */
        const val ID_OPEN_CONTACT_DETAIL = -1
        const val ID_ADD_TO_CONTACTS = 0
        const val ID_SEND_SMS = 1
        const val ID_SEND_WHATSAPP = 2
        const val ID_SEARCH_THE_WEB = 3

        /**
         * The two request codes let onActivityResult tell an immediate update flow from a flexible
         * one.
         */
        const val IMMEDIATE_UPDATE_REQUEST_CODE = 100
        const val FLEXIBLE_UPDATE_REQUEST_CODE = 101
        /**
         * With 2 here, checkForUpdate offers a flexible update while appUpdateDaysLeft gives 0, 1
         * or 2. A negative value or 3 and above forces the immediate flow.
         */
        const val DAYS_FOR_FLEXIBLE_UPDATE = 2
    }

    private val homeActivityTAG = "HomeActivity_Logs"
    /**
     * Scoped to this activity, so the same view model and its LiveData survive configuration
     * changes.
     */
    private val dialerViewModel by viewModels<DialerViewModel>()
    /**
     * Lazy, so the adapter is built only on first use, after the activity exists as a context.
     */
    private val recentCallsAdapter: RecentCallsAdapter by lazy {
        RecentCallsAdapter(this@HomeActivity)
    }

    /**
     * Replaced on every initViews run. The text watcher and swipeAction attach it, so it must
     * exist before either one runs.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Made from baseContext on first use; checkForUpdate reaches it first during onCreate.
     */
    private val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(baseContext)
    }
    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private var observer: CallLogObserver? = null
    /**
     * Set only when a flexible update starts, so onDestroy checks isInitialized before
     * unregistering it.
     */
    private lateinit var updateListener: InstallStateUpdatedListener
    /**
     * Latest contacts from the view model. Here it only decides whether the swipe helper is
     * attached in contact mode.
     */
    private var contactsList = ArrayList<Contacts>()
    /**
     * Backs the recent list. Swipe positions index into it, and dialLastDial reads its first
     * entry.
     */
    private var recentCalls = ArrayList<CallRecent>()
    /**
     * Nullable so that a missing adapter makes the `?.` calls do nothing instead of failing.
     */
    private var dialerAdapter: DialerAdapter? = null
    /**
     * Set when contact detail returns OK with a number, so that the next onResume neither clears
     * the field nor reloads lists.
     */
    private var isComingFromContactDetail = false
    /**
     * Tracked by showPad and hidePad, so a return from preferences can restore the call buttons
     * only if the pad was open.
     */
    private var isDialPadVisible = true
    private var isMultipleSIMAvailable = false
    /**
     * The last number and SIM choice tried, kept so onReadPhoneNumbersPermission can repeat the
     * call after a grant.
     */
    private var tempNumber = ""
    private var tempUseMainSim = true

    /**
     * Per instance and false after every recreate. The first long press on an unset speed-dial key
     * only shows a toast; later ones open SpeedDialActivity.
     */
    private var isDialerSetup = false
    private var currentViewType = VIEW_TYPE_RECENT

    private var isTyping = false
    /**
     * Fires on every change to the field, including setText calls made here. For example, typing
     * "5" switches to contact mode and filters on "5"; deleting that digit switches back to
     * recents and clears the filter.
     */
    private val textChangeListener = getTextChangeListener {
        val strNumber = it.toString()
        isTyping = strNumber.isNotEmpty()

        // The menu and back buttons swap places, and the input row shows only while text is
        // present.
        binding.matBtnMenupress.visible(!isTyping)
        binding.matBtnBackpress.visible(isTyping)
        binding.lytNumberInput.visible(isTyping)

        // The check is isBlank, while isTyping above uses isNotEmpty. Input of only spaces
        // therefore shows the back button but keeps the recent list.
        if (strNumber.isBlank()) {
            currentViewType = VIEW_TYPE_RECENT
            // The cached list is resubmitted before the recent adapter is reattached, so the list
            // is current when it comes back.
            recentCallsAdapter.submitList(recentCalls)
            setupRecentAdapter()
            dialerAdapter?.resetFilter()
        } else {
            currentViewType = VIEW_TYPE_CONTACT

            setupContactsAdapter()
            dialerAdapter?.filter?.filter(strNumber)
            // In contact mode, swiping is turned off while no contacts are loaded and turned back
            // on once any exist.
            if (contactsList.isEmpty()) {
                itemTouchHelper.attachToRecyclerView(null)
            } else {
                itemTouchHelper.attachToRecyclerView(binding.revViewContact)
            }
        }
    }

    /**
     * Called by the base class to inflate the layout behind `binding`.
     */
    override fun getViewBinding(): ActivityHomeBinding {
        return ActivityHomeBinding.inflate(layoutInflater)
    }

    /**
     * setIntent replaces the stored intent, so the parseIntent call in the onResume that follows
     * reads this new intent, not the launch one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        parseCallIntent(intent)
    }

    /**
     * The swipe callback gives an action label and an adapter position. The row is redrawn first,
     * so it redraws even when no valid number is found.
     */
    private val itemTouchListener = MessageSwipeController(this) { action, position ->
        if (currentViewType == VIEW_TYPE_RECENT) {
            recentCallsAdapter.notifyItemChanged(position)
        } else {
            dialerAdapter?.notifyItemChanged(position)
        }

        // In recent mode the position is bounds-checked; for example, position 3 with only 2
        // recent calls gives "" and the invalid-number toast.
        val phoneNumber = when (currentViewType) {
            VIEW_TYPE_CONTACT -> {
                dialerAdapter?.getPhoneNumberFromRegexResult(position)
            }
            VIEW_TYPE_RECENT -> {
                if (recentCalls.size > position)
                    recentCalls[position].phoneNumber else ""
            }
            else -> {
                binding.editTextNumberInput.text.toString()
            }
        }

        // A null or empty number shows the toast, and a null action with a valid number does
        // nothing.
        if (phoneNumber.isNullOrEmpty()) {
            makeToast(getString(R.string.invalid_phone_no))
        } else {
            if (action != null) {
                swipeAction(action, phoneNumber)
            }
        }
    }

    /**
     * The screen only builds once onboarding and setup are both done; each of those redirects
     * finishes the activity and returns before the binding is touched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!PrefUtil.appStart) {
            startActivity(Intent(this, OnBoardingActivity::class.java))
            finish()
            return
        }

        if (!PrefUtil.appSetuped) {
            startActivity(Intent(this, SetupActivity::class.java))
            finish()
            return
        }
        // The permission request does not stop setup; loading goes on and onPermissionGranted
        // reloads after a grant.
        if (!hasPermission()) {
            requestPermission()
        }
        // The ads SDK is started here, before the posted banner load runs.
        MobileAds.initialize(this) { }

        checkCrystalLayout(binding.crystalLayoutGroup, binding.mainImage)

        parseCallIntent(intent)
        // Cached recent calls are shown first; loadFetchedRecentCalls later reads the system log
        // and reloads the cache once the fetch reports true.
        loadSavedRecentCalls()

        // initDialerAdapter must come before initViews, because initViews sets the action listener
        // through dialerAdapter?. and a null adapter would skip it.
        setupRecentAdapter()
        initDialerAdapter()
        initViews()

        loadFetchedRecentCalls()

        // Changes to the call log refresh the stored recent calls.
        observer = CallLogObserver(Handler(Looper.getMainLooper()), dialerViewModel)
        // The `!!` is safe here because observer was just assigned. Passing true for descendants
        // means changes under any call-log sub-URI also notify the observer.
        contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer!!)

        // Posting to the root view moves the banner load after the current setup work and into the
        // view's message queue.
        binding.root.post {
            loadBannerAd()
        }

        if (!hasOverlayPermission())
            requestOverlayPermission()

        checkForUpdate()
    }

    /**
     * Handles only VIEW, DIAL and CALL intents with a tel: URI. schemeSpecificPart returns the
     * decoded text after "tel:", so "tel:%2B123" gives "+123". Any exception while parsing is
     * swallowed and the field stays unchanged.
     */
    private fun parseCallIntent(callIntent: Intent?) {
        try {
            if (callIntent?.action != null) {
                if (callIntent.action == Intent.ACTION_VIEW || callIntent.action == Intent.ACTION_DIAL || callIntent.action == Intent.ACTION_CALL) {
                    val uri = callIntent.data
                    if (uri != null && uri.scheme == "tel") {
                        val number = uri.schemeSpecificPart
                        dialNumber(number)
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Clearing and then setting the text makes the watcher switch modes for the new number.
     */
    private fun dialNumber(numberToDial: String?) {
        if (numberToDial == null) return
        binding.lytNumberInput.visible(true)
        binding.editTextNumberInput.text.clear()
        binding.editTextNumberInput.setText(numberToDial)
    }

    /**
     * The T9 preference is either "system" or a language code used for both language and country.
     * For example, "ru" gives Locale("ru", "RU"), because Locale uppercases the country.
     */
    private fun initDialerAdapter() {
        val t9LocalePref = PrefUtil.t9LanguageCode
        val locale: Locale
        val t9Context: Context?

        if (t9LocalePref != "system") {
            locale = Locale(t9LocalePref, t9LocalePref)

            t9Context = getT9LocaleContext(t9LocalePref)
        } else {
            locale = Locale.getDefault()
            t9Context = null
        }

        // A null t9Context is passed when the system language applies.
        dialerAdapter = DialerAdapter(this, false, t9Context)

        // Pinyin matching is used whenever the language starts with "zh", whether it came from the
        // preference or the device default.
        if (locale.language.startsWith("zh")) {
            dialerAdapter?.setFilteringMode(DialerAdapter.FILTERING_MODE_PINYIN)
        }
    }

    /**
     * Copies the current configuration, so the activity's own resources keep their locale, and
     * builds a context whose resources use the T9 language.
     */
    private fun getT9LocaleContext(t9LocalePref: String): Context? {
        return if (t9LocalePref != "system") {
            val config = Configuration(resources.configuration)
            config.setLocale(Locale(t9LocalePref, t9LocalePref))
            createConfigurationContext(config)
        } else {
            null
        }
    }

    /**
     * Both modes share one RecyclerView; only its adapter changes.
     */
    private fun setupRecentAdapter() {
        binding.revViewContact.adapter = recentCallsAdapter
    }

    private fun setupContactsAdapter() {
        binding.revViewContact.adapter = dialerAdapter
    }

    /**
     * Resets the input and rebuilds listeners. It runs in onCreate and again when preferences
     * return cancelled, so every registration here must tolerate being done twice.
     */
    private fun initViews() {
        binding.lytNumberInput.visible(false)
        binding.editTextNumberInput.text.clear()

        // Two or more SIMs show the two-button call row; otherwise the single call button is
        // shown.
        isMultipleSIMAvailable = areMultipleSIMsAvailable()
        binding.lytCallAction.visibleIn(isMultipleSIMAvailable)
        binding.lytSingleCall.visibleIn(!isMultipleSIMAvailable)

        binding.layoutProVersion.setOnClickListener(this)
        binding.matBtnBackpress.setOnClickListener(this)
        binding.matBtnMenupress.setOnClickListener(this)
        binding.matBtnShowDialPad.setOnClickListener(this)
        binding.matBtnContacts.setOnClickListener(this)
        binding.numPad0.setOnClickListener(this)
        binding.numPad1.setOnClickListener(this)
        binding.numPad2.setOnClickListener(this)
        binding.numPad3.setOnClickListener(this)
        binding.numPad4.setOnClickListener(this)
        binding.numPad5.setOnClickListener(this)
        binding.numPad6.setOnClickListener(this)
        binding.numPad7.setOnClickListener(this)
        binding.numPad8.setOnClickListener(this)
        binding.numPad9.setOnClickListener(this)
        binding.numPadStar.setOnClickListener(this)
        binding.numPadHash.setOnClickListener(this)

        binding.matBtnCallOne.setOnClickListener(this)
        binding.matBtnCallTwo.setOnClickListener(this)
        binding.matBtnCallSingle.setOnClickListener(this)
        // Keys 1 to 9 long-press into onLongClick for voicemail and speed dial. Key 0 and the back
        // button get their own lambdas below.
        binding.numPad1.setOnLongClickListener(this)
        binding.numPad2.setOnLongClickListener(this)
        binding.numPad3.setOnLongClickListener(this)
        binding.numPad4.setOnLongClickListener(this)
        binding.numPad5.setOnLongClickListener(this)
        binding.numPad6.setOnLongClickListener(this)
        binding.numPad7.setOnLongClickListener(this)
        binding.numPad8.setOnLongClickListener(this)
        binding.numPad9.setOnLongClickListener(this)
        // initViews can run again when preferences return cancelled, so the listeners and the
        // swipe helper of the earlier run are taken off first.
        binding.editTextNumberInput.removeTextChangedListener(textChangeListener)
        binding.editTextNumberInput.addTextChangedListener(textChangeListener)


            // Each run makes a new helper. onResume attaches whichever helper is current.
            if (this::itemTouchHelper.isInitialized) itemTouchHelper.attachToRecyclerView(null)
            itemTouchHelper = ItemTouchHelper(itemTouchListener)
        


        // Clearing the field fires the watcher, which returns the list to recent calls.
        binding.matBtnBackpress.setOnLongClickListener {
            binding.editTextNumberInput.text.clear()
            true
        }

        // Long-pressing 0 puts '+' at the cursor through the same insertion logic as a normal key
        // press.
        binding.numPad0.setOnLongClickListener {
            inputNumber('+')
            true
        }

        dialerAdapter?.setDialerActionListener(this)
        recentCallsAdapter.setRecentCallsActionListener(this)

        // Tapping the list area brings the dial pad back after a scroll has hidden it.
        binding.revViewContact.setOnClickListener {
            showPad()
        }

        // Removing the listener before adding it stops repeated initViews runs from stacking
        // scroll listeners.
        binding.revViewContact.removeOnScrollListener(hidePadOnScrollListener)
        binding.revViewContact.addOnScrollListener(hidePadOnScrollListener)
        binding.revViewContact.setHasFixedSize(true)
        binding.revViewContact.setItemViewCacheSize(30);
        // With no item animator, the notifyItemChanged after a swipe snaps the row back at once.
        binding.revViewContact.itemAnimator = null
    }

    /**
     * Each resume rechecks the subscription, clears the input unless a contact detail just
     * returned a number, re-enables swiping, applies any tel: intent and then reloads data.
     */
    override fun onResume() {
        super.onResume()
        onCheckSubscription()

        if (!isComingFromContactDetail) {
            binding.lytNumberInput.visible(false)
            binding.editTextNumberInput.text.clear()
        }

        // If no helper exists yet, one is created without attaching it. The text watcher or
        // swipeAction attaches it later.
        if (this@HomeActivity::itemTouchHelper.isInitialized) {
            itemTouchHelper.attachToRecyclerView(binding.revViewContact)
        } else
            itemTouchHelper = ItemTouchHelper(itemTouchListener)

        // Runs after the field was cleared, so a stored tel: intent ends up as the field's whole
        // content.
        parseIntent(intent)

        D(homeActivityTAG, "Start Worker : $startContactWorker")
        // Reloading is skipped on the resume that follows contact detail, so the returned number
        // and the current list stay as they are.
        if (hasPermission() && !isComingFromContactDetail) {
            loadRecent()
            handleContactWorker()
            Log.d("permission", "permission5")
        }
        // The number from contact detail is kept for this resume only.
        isComingFromContactDetail = false
    }

    /**
     * Unregistering stops the call-log observer and the install listener from outliving this
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        observer?.let { contentResolver.unregisterContentObserver(it) }
        if (this::updateListener.isInitialized) appUpdateManager.unregisterListener(updateListener)

    }

    /**
     * One-shot: does work only while the fetchRecentCalls preference is set, and clears it
     * afterwards. moveTaskToBack(true) sends the whole task behind other apps.
     */
    private fun loadRecent() {
        if (PrefUtil.fetchRecentCalls) {
            loadFetchedRecentCalls()
            if (moveAppToBackground) {
                moveTaskToBack(true)
                moveAppToBackground = false
            }
            PrefUtil.fetchRecentCalls = false
        }
    }

    /**
     * Runs only if saved calls exist. It loads when the list is empty or the input row is hidden,
     * so a non-empty list is left alone while the user is typing. The commit callback scrolls to
     * the top only after the diff is applied.
     */
    private fun loadSavedRecentCalls() {
        if (dialerViewModel.hasRecentCalls()) {
            if (recentCalls.isEmpty() || binding.lytNumberInput.visibility != View.VISIBLE) {
                dialerViewModel.getSavedRecentCalls().observe(this@HomeActivity) {
                    recentCalls = it
                    recentCallsAdapter.submitList(it) {
                        binding.revViewContact.scrollToPosition(0)
                    }
                }
            }
        }
    }

    /**
     * Starts a fetch from the system call log; only a true result reloads the saved calls into the
     * list.
     */
    private fun loadFetchedRecentCalls() {
        dialerViewModel.fetchRecentCalls().observe(this@HomeActivity) {
            if (it == true)
                loadSavedRecentCalls()
        }
    }

    /**
     * Feeds the T9 adapter and contactsList from the view model's unmerged contacts, if any have
     * been saved.
     */
    private fun loadSavedContacts() {
        if (dialerViewModel.hasContacts()) {
            dialerViewModel.getUnMergedContacts().observe(this@HomeActivity) {
                contactsList = it
                dialerAdapter?.setContactsList(it)
            }
        }
    }

    /**
     * Saved contacts are always shown. The flag is cleared before the sync starts, so one request
     * leads to one sync run.
     */
    private fun handleContactWorker() {
        loadSavedContacts()
        if (startContactWorker) {
            startContactWorker = false
            startContactAndRecentCallsSyncing()
            getLatestContactsAndRecentCallsAndUpdateList()
        }
    }

    private fun startContactAndRecentCallsSyncing() {
        dialerViewModel.fetchContactsAndRecentCallsWorker()
    }

    /**
     * Observes the worker only if it is already running. Each true emission reloads both contacts
     * and recent calls from storage.
     */
    private fun getLatestContactsAndRecentCallsAndUpdateList() {
        if (dialerViewModel.isRecentCallsWorkerRunning()) {
            dialerViewModel.getRecentCallsWorkerObserver().observeWorker(this).observe(this) {
                if (it == true) {
                    loadSavedContacts()
                    loadSavedRecentCalls()
                }
            }
        }
    }

    /**
     * A paid or temporary pro status hides layoutProVersion, which holds both the banner and the
     * upgrade link.
     */
    override fun onCheckSubscription() {
        super.onCheckSubscription()

        val isProVersion = inAppSubscription.isProVersion || PrefUtil.isTempProActive
        binding.layoutProVersion.visible(!isProVersion)
    }

    /**
     * Any vertical scroll (dy not zero) while the pad is open hides the pad; horizontal-only
     * movement leaves it open.
     */
    private val hidePadOnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val isOpened = binding.bottomPad.visibility == View.VISIBLE
            if (dy > 0 || dy < 0) {
                if (isOpened) {
                    hidePad()
                }
            }
        }
    }

    /**
     * Loads the banner into layoutProVersion for non-pro users only. On failure the loading view
     * is hidden and the upgrade text is shown, so the same area becomes an upgrade prompt.
     */
    private fun loadBannerAd() {
        if (!inAppSubscription.isProVersion && !PrefUtil.isTempProActive) {
            AdMobBannerAd.load(
                this@HomeActivity,
                binding.layoutProVersion,
                AdMobConstant.bannerHome,
                object : AdMobBannerAd.BannerAdListener {
                    override fun onLoad(successful: Boolean) {
                        super.onLoad(successful)
                        DPRO("HOME > onCheckProVersion => Banner => $successful")
                        if (!successful) {
                            binding.loadingAdContent.visible(false)
                            binding.textToPro.visible(true)
                        }
                    }
                })
        }
    }

    /**
     * Actions other than opening details read the typed input and need more than two characters;
     * for example, "12" is ignored and "123" goes ahead.
     */
    override fun onPerformAction(
        type: Int,
        phoneNo: String,
        phoneNoOriginal: String,
        name: String
    ) {
        val number = binding.editTextNumberInput.text.toString()
        when (type) {
            ID_OPEN_CONTACT_DETAIL -> {
                val contactDetailIntent =
                    Intent(this@HomeActivity, ContactDetailActivity::class.java)
                contactDetailIntent.putExtra(STR_BUNDLE_PHONE_NUMBER, phoneNo)
                contactDetailIntent.putExtra(STR_BUNDLE_PHONE_NUMBER_ORIGINAL, phoneNoOriginal)
                contactDetailIntent.putExtra(STR_BUNDLE_NAME, name)
                // Launched through contactDetailResultLauncher, so an OK result with a number puts
                // that number into the field.
                contactDetailResultLauncher.launch(contactDetailIntent)
            }

            ID_ADD_TO_CONTACTS -> {
                if (number.length > 2) {
                    createContact(lifecycleScope, number)
                }
            }

            ID_SEND_SMS -> {
                if (number.length > 2) {
                    launchSendSMSIntent(number)
                }
            }

            ID_SEND_WHATSAPP -> {
                if (number.length > 2) {
                    // The fragment's callback hands back the chosen number; the dialog is closed
                    // before the chat opens.
                    WhatsAppDialogFragment(number) { selectedNumber, dialogFragment ->
                        dialogFragment.dismiss()
                        startWhatsAppChat(selectedNumber)
                    }.show(supportFragmentManager, "dialog")
                }
            }

            ID_SEARCH_THE_WEB -> {
                if (number.length > 2) {
                    searchWeb(number)
                }
            }
        }
    }

    /**
     * The dialog items differ between contact and recent mode, and `which` is matched against the
     * ITEM_ positions.
     */
    override fun onLongClickAction(
        view: View,
        id: Int,
        phoneNo: String,
        phoneNoOriginal: String,
        name: String,
        position: Int,
        recentSize: Int
    ) {
        val longClickItems =
            if (currentViewType == VIEW_TYPE_CONTACT) LocaleManager.getOnLongCLickItemsForContacts(
                this
            ) else LocaleManager.getOnLongCLickItemsForRecentCall(this)

        MaterialAlertDialogBuilder(this, getDialogTheme()).setTitle(name)
            .setItems(longClickItems) { _, which ->
                when (which) {

                    ITEM_CALL -> {
                        callContact(phoneNo, true)
                    }

                    ITEM_EDIT_NUMBER_BEFORE_CALL -> {
                        // Setting the text fires the watcher, which switches the list to filtered
                        // contacts for that number.
                        binding.editTextNumberInput.setText(phoneNo)
                        binding.lytNumberInput.visible(true)
                    }

                    ITEM_SEND_SMS -> {
                        launchSendSMSIntent(phoneNo)
                    }

                    ITEM_SEND_WHATSAPP -> {
                        WhatsAppDialogFragment(phoneNo) { selectedNumber, dialogFragment ->
                            dialogFragment.dismiss()
                            startWhatsAppChat(selectedNumber)
                        }.show(supportFragmentManager, "dialog")
                    }

                    ITEM_VIEW_CONTACT -> {
                        val contactDetailIntent =
                            Intent(this@HomeActivity, ContactDetailActivity::class.java)
                        contactDetailIntent.putExtra(STR_BUNDLE_PHONE_NUMBER, phoneNo)
                        contactDetailIntent.putExtra(STR_BUNDLE_PHONE_NUMBER_ORIGINAL, phoneNoOriginal)
                        contactDetailIntent.putExtra(STR_BUNDLE_NAME, name)
                        contactDetailResultLauncher.launch(contactDetailIntent)
                    }

                    // In recent mode the single log entry is deleted by id only with
                    // write-call-log permission. Otherwise permission is requested and
                    // return@setItems leaves without deleting, so the user must choose the item
                    // again.
                    ITEM_DELETE_CALL_OR_EDIT_CONTACT -> {
                        if (currentViewType == VIEW_TYPE_CONTACT) {
                            editContact(lifecycleScope, phoneNo)
                        } else {
                            if (!hasPermission(PERMISSION_WRITE_CALL_LOG)) {
                                requestPermission()
                                return@setItems
                            }

                            // The row is removed from the adapter right after the delete is
                            // started, without waiting for the observer to refresh.
                            deleteCallLogById(lifecycleScope, id.toString())
                            recentCallsAdapter.removeItem(
                                lifecycleScope, recentCalls, dialerViewModel, position, true, recentSize
                            )
                        }
                    }

                    // Both branches confirm first. In contact mode the contact is deleted and its
                    // T9 row removed at the same position; in recent mode every entry for
                    // phoneNoOriginal is deleted and its row removed.
                    ITEM_DELETE_CALL_GROUP_OR_DELETE_CONTACT -> {
                        if (currentViewType == VIEW_TYPE_CONTACT) {
                            if (hasPermission(PERMISSION_WRITE_CONTACTS)) {
                                DialogDialer.showUpdateDialog(
                                    this,
                                    getString(R.string.str_delete_contact),
                                    getString(R.string.str_delete_contact_message, name),
                                    getString(R.string.str_ok),
                                    { dialogInterface, _ ->
                                        deleteContact(
                                            lifecycleScope, id.toString(),
                                            dialerViewModel
                                        )
                                        dialerAdapter?.removeT9ContactItem(position)
                                        dialogInterface.dismiss()
                                    },
                                    getString(R.string.str_cancel),
                                    { dialogInterface, _ ->
                                        dialogInterface.dismiss()
                                    }
                                )
                            } else {
                                requestPermission()
                            }
                        } else {
                            if (!hasPermission(PERMISSION_WRITE_CALL_LOG)) {
                                requestPermission()
                                return@setItems
                            }

                            DialogDialer.showUpdateDialog(
                                this,
                                getString(R.string.str_delete_call_group),
                                getString(R.string.str_delete_call_group_message, name),
                                getString(R.string.str_ok), { dialogInterface, _ ->
                                    deleteCallLogByGroup(lifecycleScope, phoneNoOriginal)
                                    recentCallsAdapter.removeItem(
                                        lifecycleScope,
                                        recentCalls,
                                        dialerViewModel,
                                        position,
                                        false
                                    )
                                    dialogInterface.dismiss()
                                },
                                getString(R.string.str_cancel), { dialogInterface, _ ->
                                    dialogInterface.dismiss()
                                })
                        }
                    }
                }
            }.show()
    }

    /**
     * The number is stored first, so a permission grant can repeat the call. The action is matched
     * against localized string resources, so the swipe controller must send these same strings; an
     * unmatched action does nothing.
     */
    private fun swipeAction(action: String, phoneNo: String) {
        tempNumber = phoneNo

        // Re-attaching the helper restores the swiped row to its place
        itemTouchHelper.attachToRecyclerView(null)
        itemTouchHelper.attachToRecyclerView(binding.revViewContact)

        when (action) {
            resources.getString(R.string.str_swipe_sim1) -> {
                tempUseMainSim = true
                callContactWithSim(lifecycleScope, phoneNo, true, true)
            }

            resources.getString(R.string.str_swipe_sim2) -> {
                tempUseMainSim = false
                callContactWithSim(lifecycleScope, phoneNo, false, true)
            }

            resources.getString(R.string.str_swipe_sms) -> {
                launchSendSMSIntent(phoneNo)
            }

            resources.getString(R.string.str_swipe_whatsapp) -> {
                // Unlike the other WhatsApp paths, this one opens a chat only when the chosen
                // number is non-empty, and it dismisses the dialog either way.
                WhatsAppDialogFragment(phoneNo) { phoneNumber, dialogFragment ->
                    if (phoneNumber.isNotEmpty()) {
                        startWhatsAppChat(phoneNumber)
                    }
                    dialogFragment.dismiss()
                }.show(supportFragmentManager, "dialog")
            }
        }
    }


    /**
     * The handler finds the source by comparing the view with each binding field; each key gives
     * haptic feedback and inserts its character at the cursor.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.numPad0 -> {
                binding.numPad0.performHapticFeedback()
                inputNumber('0')
            }

            binding.numPad1 -> {
                binding.numPad1.performHapticFeedback()
                inputNumber('1')
            }

            binding.numPad2 -> {
                binding.numPad2.performHapticFeedback()
                inputNumber('2')
            }

            binding.numPad3 -> {
                binding.numPad3.performHapticFeedback()
                inputNumber('3')
            }

            binding.numPad4 -> {
                binding.numPad4.performHapticFeedback()
                inputNumber('4')
            }

            binding.numPad5 -> {
                binding.numPad5.performHapticFeedback()
                inputNumber('5')
            }

            binding.numPad6 -> {
                binding.numPad6.performHapticFeedback()
                inputNumber('6')
            }

            binding.numPad7 -> {
                binding.numPad7.performHapticFeedback()
                inputNumber('7')
            }

            binding.numPad8 -> {
                binding.numPad8.performHapticFeedback()
                inputNumber('8')
            }

            binding.numPad9 -> {
                binding.numPad9.performHapticFeedback()
                inputNumber('9')
            }

            binding.numPadHash -> {
                binding.numPadHash.performHapticFeedback()
                inputNumber('#')
            }

            binding.numPadStar -> {
                binding.numPadStar.performHapticFeedback()
                inputNumber('*')
            }

            binding.matBtnBackpress -> {
                // Deletes the selection, or the character before the cursor. For example, "12345"
                // with the cursor at 5 becomes "1234" with the cursor at 4; selecting 1 to 3 gives
                // "145" with the cursor at 1.
                val textCharSequence = StringBuilder(binding.editTextNumberInput.text)

                if (textCharSequence.isEmpty()) return

                binding.matBtnBackpress.performHapticFeedback()

                val deleteStartPosition: Int = binding.editTextNumberInput.selectionStart
                val deleteEndPosition: Int = binding.editTextNumberInput.selectionEnd

                if (deleteStartPosition != deleteEndPosition) {
                    textCharSequence.delete(deleteStartPosition, deleteEndPosition)
                    binding.editTextNumberInput.setText(textCharSequence)
                    binding.editTextNumberInput.setSelection(deleteStartPosition)
                } else {
                    // At position 0 with no selection nothing lies before the cursor, so nothing
                    // is deleted.
                    if (deleteStartPosition == 0) return
                    textCharSequence.deleteCharAt(deleteEndPosition - 1)
                    binding.editTextNumberInput.setText(textCharSequence)
                    binding.editTextNumberInput.setSelection(deleteStartPosition - 1)
                }

                // Once the field is empty the cursor is hidden; inputNumber shows it again on the
                // next key.
                if (textCharSequence.isEmpty())
                    binding.editTextNumberInput.isCursorVisible = false
            }

            binding.matBtnMenupress -> {
                binding.matBtnMenupress.performHapticFeedback()
                showPopupMenu(binding.matBtnMenupress)
            }

            binding.matBtnContacts -> {
                binding.matBtnContacts.performHapticFeedback()
                val contactIntent = Intent(this@HomeActivity, ContactsActivity::class.java)
                contactDetailResultLauncher.launch(contactIntent)
            }

            binding.matBtnShowDialPad -> {
                binding.matBtnShowDialPad.performHapticFeedback()
                showPad()
            }

            // The SIM flag is true for the first and single buttons and false for the second. An
            // empty field makes the first press fill in the last number, so a second press places
            // the call.
            binding.matBtnCallOne, binding.matBtnCallSingle -> {
                tempNumber = binding.editTextNumberInput.text.toString()
                tempUseMainSim = true

                if (tempNumber.isNotEmpty()) {
                    callContactWithSim(lifecycleScope, tempNumber, true, true)
                } else {
                    dialLastDial()
                }
            }

            binding.matBtnCallTwo -> {
                tempNumber = binding.editTextNumberInput.text.toString()
                tempUseMainSim = false

                if (tempNumber.isNotEmpty()) {
                    callContactWithSim(lifecycleScope, tempNumber, false, true)
                } else {
                    dialLastDial()
                }
            }

            binding.layoutProVersion -> {
                buyCyreLixPro()
            }
        }
    }

    /**
     * Key 1 calls voicemail. Reading the voicemail number can throw SecurityException without
     * phone permission, which shows a toast instead. Keys 2 to 9 use their stored speed-dial
     * numbers. Long presses on keys 1 to 9 are reported as consumed; any other view returns false.
     */
    override fun onLongClick(v: View?): Boolean {
        var consumed = false
        when (v) {
            binding.numPad1 -> {
                try {
                    callNumber("1", telephonyManager.voiceMailNumber)
                } catch (e: SecurityException) {
                    makeToast(getString(R.string.permission_not_granted))
                }
                consumed = true
            }

            binding.numPad2 -> {
                callNumber("2", speedDialPref.getNumber("2"))
                consumed = true
            }

            binding.numPad3 -> {
                callNumber("3", speedDialPref.getNumber("3"))
                consumed = true
            }

            binding.numPad4 -> {
                callNumber("4", speedDialPref.getNumber("4"))
                consumed = true
            }

            binding.numPad5 -> {
                callNumber("5", speedDialPref.getNumber("5"))
                consumed = true
            }

            binding.numPad6 -> {
                callNumber("6", speedDialPref.getNumber("6"))
                consumed = true
            }

            binding.numPad7 -> {
                callNumber("7", speedDialPref.getNumber("7"))
                consumed = true
            }

            binding.numPad8 -> {
                callNumber("8", speedDialPref.getNumber("8"))
                consumed = true
            }

            binding.numPad9 -> {
                callNumber("9", speedDialPref.getNumber("9"))
                consumed = true
            }
        }
        return consumed
    }

    /**
     * Acts only when the field is empty after trim. A stored number is called. Without one, the
     * first press in this instance shows a setup toast for that key, and a later press opens
     * SpeedDialActivity.
     */
    private fun callNumber(clickedNumber: String, number: String?) {
        if (binding.editTextNumberInput.text.toString().trim().isEmpty()) {
            if (!number.isNullOrEmpty()) {
                callContact(number, true)
            } else {
                if (isDialerSetup) {
                    startActivity(Intent(this@HomeActivity, SpeedDialActivity::class.java))
                } else {
                    try {
                        makeToast(getString(R.string.str_setup_speed_dial, clickedNumber))
                    } catch (_: Exception) {
                    }
                }

                isDialerSetup = true
            }
        }
    }

    /**
     * Item clicks from this menu return to onMenuItemClick.
     */
    private fun showPopupMenu(v: View) {
        val popup = PopupMenu(this@HomeActivity, v)
        popup.setOnMenuItemClickListener(this@HomeActivity)
        popup.inflate(R.menu.dialer_options)
        popup.show()
    }

    /**
     * Preferences open through resultLauncher so a cancelled return can rebuild the screen.
     * Clearing the log asks for confirmation first. Paste fills the field only when the clipboard
     * gives non-null text. Unknown ids return false.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menuPreferences -> {
                val preferenceIntent = Intent(this@HomeActivity, MenuActivity::class.java)
                resultLauncher.launch(preferenceIntent)
            }

            R.id.menuClearAllLog -> {
                DialogDialer.showUpdateDialog(
                    this,
                    getString(R.string.str_clear_all_calls),
                    getString(R.string.str_sure_to_clear_all_calls),
                    getString(R.string.str_ok), { dialogInterface, _ ->
                        clearAllCalls(
                            lifecycleScope, recentCallsAdapter,
                            binding.progressBar
                        )
                        dialogInterface.dismiss()
                    },
                    getString(R.string.str_cancel), { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                )
            }

            R.id.menuSpeedDial -> {
                startActivity(Intent(this@HomeActivity, SpeedDialActivity::class.java))
            }

            R.id.menuPaste -> {
                val clipText = getTextFromClipBoard()
                if (clipText != null) binding.editTextNumberInput.setText(clipText)
            }

            else -> return false
        }
        return true
    }

    /**
     * On a grant, the last number saved by onClick or swipeAction is dialed again with its SIM
     * choice. On a denial, an explanation dialog is shown.
     */
    override fun onReadPhoneNumbersPermission(granted: Boolean) {
        super.onReadPhoneNumbersPermission(granted)
        if (granted) {
            if (tempNumber.isNotBlank()) {
                callContactWithSim(lifecycleScope, tempNumber, tempUseMainSim, true)
            }
        } else {
            KMaterialDialog(this)
                .createDialog(
                    getString(R.string.permission_denied),
                    getString(R.string.permission_msg_crystal),
                    getString(R.string.str_continue)
                ).show()
        }
    }

    /**
     * Types each character of the first recent call through inputNumber, so the number is inserted
     * at the cursor and the watcher runs once per character.
     */
    private fun dialLastDial() {
        if (recentCalls.size > 0) {
            recentCalls[0].phoneNumber.toCharArray().forEachIndexed { _, c ->
                inputNumber(c)
            }
            binding.lytNumberInput.visible(true)
        }
    }

    /**
     * Accepts only VIEW and DIAL tel: intents. Characters are inserted at the cursor one by one,
     * and the input row is shown.
     */
    private fun parseIntent(intent: Intent) {
        if (Intent.ACTION_VIEW == intent.action || Intent.ACTION_DIAL == intent.action) {
            val data = intent.data
            if (data != null) {
                val scheme = data.scheme
                if (scheme != null && scheme == "tel") {
                    val phone = data.schemeSpecificPart
                    if (phone != null) {
                        phone.toCharArray().forEach { inputNumber(it) }
                        binding.lytNumberInput.visible(true)
                    }
                }
            }
        }
    }

    /**
     * Replaces any selection with the symbol. For example, "1234" with 1 to 3 selected plus '9'
     * gives "194" with the cursor at 2; with no selection the symbol goes in at the cursor.
     */
    private fun inputNumber(symbol: Char) {
        val textCharSequence = StringBuilder(binding.editTextNumberInput.text)
        val deleteStartPosition: Int = binding.editTextNumberInput.selectionStart
        val deleteEndPosition: Int = binding.editTextNumberInput.selectionEnd
        if (deleteStartPosition != deleteEndPosition) {
            textCharSequence.delete(deleteStartPosition, deleteEndPosition)
        }

        textCharSequence.insert(deleteStartPosition, symbol)
        binding.editTextNumberInput.setText(textCharSequence)
        binding.editTextNumberInput.setSelection(deleteStartPosition + 1)

        // Shows the cursor again after the back button hid it on an empty field.
        if (!binding.editTextNumberInput.isCursorVisible)
            binding.editTextNumberInput.isCursorVisible = true
    }

    /**
     * A denial goes to the base class's handling. A grant reloads recent calls, which does work
     * only if the fetch preference is set.
     */
    override fun onPermissionGranted(granted: Boolean) {
        if (!granted) {
            super.onPermissionGranted(granted)
            return
        }
        loadRecent()
    }

    /**
     * Slides the pad up by its own height to its resting place over 250 ms and restores the call
     * buttons that suit the SIM count.
     */
    private fun showPad() {
        isDialPadVisible = true

        val animation: TranslateAnimation = TranslateAnimation(
            0f, 0f, binding.bottomPad.height.toFloat(), 0f
        )

        animation.duration = 250
        binding.bottomPad.startAnimation(animation)

        binding.lytCallAction.visibleIn(isMultipleSIMAvailable)
        binding.lytSingleCall.visibleIn(!isMultipleSIMAvailable)

        binding.matBtnShowDialPad.visibleIn(false)
        binding.dialPadView.visible(true)
        binding.bottomPad.visible(true)
    }

    /**
     * The reverse of showPad: the call buttons are hidden, the show-pad button appears, and the
     * pad slides down by its height.
     */
    private fun hidePad() {
        isDialPadVisible = false
        binding.lytCallAction.visibleIn(false)
        binding.lytSingleCall.visibleIn(false)

        binding.matBtnShowDialPad.visibleIn(true)
        val animation: TranslateAnimation = TranslateAnimation(
            0f, 0f, 0f, binding.bottomPad.height.toFloat()
        )

        animation.duration = 250
        binding.bottomPad.startAnimation(animation)

        binding.dialPadView.visible(false)
        binding.bottomPad.visible(false)
    }

    /**
     * The input is cleared before the default back handling runs.
     */
    override fun onBackPressed() {
        binding.lytNumberInput.visible(false)
        binding.editTextNumberInput.text.clear()
        super.onBackPressed()
    }

    /**
     * Only a cancelled return is handled. initViews shows the call buttons by SIM count, so they
     * are hidden again here if the pad was closed before preferences opened.
     */
    @SuppressLint("NotifyDataSetChanged")
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_CANCELED) {
                // Changed settings (theme, text size, font, T9 language) are drawn by a new screen.
                if (isTriggered) {
                    isTriggered = false
                    recreate()
                    return@registerForActivityResult
                }
                initViews()
                binding.lytNumberInput.visibleIn(false)
                if (isDialPadVisible) {
                    binding.lytCallAction.visibleIn(isMultipleSIMAvailable)
                    binding.lytSingleCall.visibleIn(!isMultipleSIMAvailable)
                } else {
                    binding.lytCallAction.visibleIn(false)
                    binding.lytSingleCall.visibleIn(false)
                }
            }
        }

    /**
     * Serves both ContactDetailActivity and ContactsActivity. OK with data puts the returned
     * number into the field, or "0" if the extra is missing, and tells onResume to keep it. A
     * cancel clears the field.
     */
    private val contactDetailResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    if (it.data != null) {
                        val phoneNumberToDial = it.data?.getStringExtra(STR_BUNDLE_PHONE_NUMBER) ?: "0"
                        isComingFromContactDetail = true
                        binding.lytNumberInput.visible(true)
                        binding.editTextNumberInput.setText(phoneNumberToDial)
                    }
                }

                Activity.RESULT_CANCELED -> {
                    isComingFromContactDetail = false
                    binding.lytNumberInput.visible(false)
                    binding.editTextNumberInput.text.clear()
                }
            }
        }

    /**
     * Only logs the returned code and data; neither result changes any state here.
     */
    private val defaultDialogLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Log.d("dialerLogTesting", "Result Code : ${result.resultCode}")
        Log.d("dialerLogTesting", "Result Data : ${result.data}")

        if (result.resultCode == RESULT_CANCELED) {
            Log.d("dialerLogTesting", ": ENTERED")

        }
    }

    /**
     * Runs once the Play update info arrives. The first time an update is seen, the current time
     * is stored. The days left then choose the flow. If no update is available, both stored values
     * are reset; other availability states leave them unchanged.
     */
    private fun checkForUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (PrefUtil.appUpdateTime == 0L) PrefUtil.appUpdateTime =
                    TimeUtil.getCurrentMilliSecondsForHours()
                val daysLeftForUpdate = appUpdateDaysLeft(PrefUtil.appUpdateTime)
                if (daysLeftForUpdate < 0 || daysLeftForUpdate >= DAYS_FOR_FLEXIBLE_UPDATE + 1) {
                    try {
                        handleImmediateUpdate(appUpdateManager, appUpdateInfo)
                    } catch (_: Exception) {
                    }
                } else {
                    // At most one flexible prompt is shown per days-left value. For example, with
                    // a counter of 0 and days left 0 the prompt shows and the counter becomes 1;
                    // another launch at 0 skips it; at days left 1 it shows again.
                    if (daysLeftForUpdate == PrefUtil.appUpdateDialogShownTime) {
                        PrefUtil.appUpdateDialogShownTime = PrefUtil.appUpdateDialogShownTime + 1
                        try {
                            handleFlexibleUpdate(appUpdateManager, appUpdateInfo)
                        } catch (_: Exception) {
                        }
                    }
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                D("HomeActivityCheck : Update Available : False")
                PrefUtil.appUpdateDialogShownTime = 0
                PrefUtil.appUpdateTime = 0L
            }
        }
    }

    /**
     * Starts the immediate flow only if an update is available or one started by the app is still
     * in progress, and only if the IMMEDIATE type is allowed. Its outcome arrives in
     * onActivityResult.
     */
    private fun handleImmediateUpdate(
        appUpdateManager: AppUpdateManager, appUpdateInfo: AppUpdateInfo
    ) {
        if ((appUpdateInfo.updateAvailability()
                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                    || (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.UPDATE_AVAILABLE))
            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                this@HomeActivity,
                IMMEDIATE_UPDATE_REQUEST_CODE
            )

            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                makeSnack("Latest app is downloaded", binding.root)
            }
        }
    }

    /**
     * Uses the same availability check as the immediate path, but needs the FLEXIBLE type to be
     * allowed.
     */
    private fun handleFlexibleUpdate(
        appUpdateManager: AppUpdateManager, appUpdateInfo: AppUpdateInfo
    ) {
        if ((appUpdateInfo.updateAvailability()
                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                    || (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.UPDATE_AVAILABLE))
            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            setUpdateAction(appUpdateManager, appUpdateInfo)
        }
    }

    /**
     * The listener is registered before the flow starts, so it sees every install state.
     * DOWNLOADED asks for a restart, and INSTALLED removes the listener.
     */
    private fun setUpdateAction(
        appUpdateManager: AppUpdateManager, appUpdateInfo: AppUpdateInfo
    ) {
        updateListener = InstallStateUpdatedListener { installState ->
            when (installState.installStatus()) {
                InstallStatus.DOWNLOADED -> launchRestartDialog(appUpdateManager)
                InstallStatus.INSTALLED -> appUpdateManager.unregisterListener(updateListener)
            }
        }
        appUpdateManager.registerListener(updateListener)

        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.FLEXIBLE,
            this@HomeActivity,
            FLEXIBLE_UPDATE_REQUEST_CODE
        )
    }

    /**
     * Skips the dialog while the activity is finishing. The restart button calls completeUpdate,
     * which installs the downloaded update and restarts the app. Exceptions are printed and
     * otherwise ignored.
     */
    private fun launchRestartDialog(appUpdateManager: AppUpdateManager) {
        try {
            if (!isFinishing) {
                DialogDialer.showRestartDialog(
                    this,
                    getString(R.string.str_restart_app_update),
                    getString(R.string.str_restart_msg),
                    getString(R.string.str_restart),
                    { dialogInterface, _ ->
                        appUpdateManager.completeUpdate()
                        dialogInterface.dismiss()
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Any result other than OK from the immediate update flow closes this screen. A successful
     * flexible start shows a download toast.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            IMMEDIATE_UPDATE_REQUEST_CODE -> {
                try {
                    if (resultCode != Activity.RESULT_OK) {
                        if (!isFinishing)
                            finish()
                    }
                } catch (e: ActivityNotFoundException) {
                }
            }

            FLEXIBLE_UPDATE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    makeToast(getString(R.string.str_app_update_download_started))
                }
            }

            REQUEST_CODE_SET_DEFAULT_CALLER_ID -> {
                if (resultCode != Activity.RESULT_OK)
                    makeToast("Make Default Caller ID APP")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Turns a default-dialer request result into a log message; codes other than OK and CANCELED
     * are logged with their raw value.
     */
    private fun checkSetDefaultDialerResult(resultCode: Int) {
        val message: String = when (resultCode) {
            Activity.RESULT_OK -> "User accepted request to become default dialer"
            Activity.RESULT_CANCELED -> "User declined request to become default dialer"
            else -> "Unexpected result code " + resultCode
        }
        Log.d("dialerLog", "checkSetDefaultDialerResult: $message")
    }

}
