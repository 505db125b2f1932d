/*
 * Sets up process-wide state when the app starts. The constructor stores the instance for static
 * context lookup, and attachBaseContext applies an English locale. onCreate initializes Paper
 * storage, registers a phone-state receiver and initializes WorkManager with the Hilt worker
 * factory. It then enqueues the contacts worker only when setup is flagged done and every listed
 * permission is granted, and fetches location details once to cache them in PrefUtil. Finally it
 * starts OneSignal on a background coroutine and creates the ads helper on the main thread.
 */
package com.cyrelix.app.app

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.WorkManager
import com.cyrelix.app.ext.D
import com.cyrelix.app.mobileads.MobileAdsUtil
import com.cyrelix.app.receiver.PhoneStateBroadcastReceiver
import com.cyrelix.app.utils.BaseConfig
import com.cyrelix.app.utils.LocaleHelper
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.utils.SafeWorkInitializer
import com.cyrelix.app.volley.JSONPostRequest
import com.cyrelix.app.volley.RequestResult
import com.onesignal.OneSignal
import dagger.hilt.android.HiltAndroidApp
import io.paperdb.Paper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltAndroidApp(Application::class)
class DialerApp : Hilt_DialerApp(), Configuration.Provider {

    companion object {

        const val applicationTAG = "DialerAppTAG"
        /**
         * Assigned in the init block, so applicationContext() works only after the Application
         * object has been constructed.
         */
        private lateinit var instance: DialerApp

        const val API_IP_DETAIL = "http://ip-api.com/json"

        fun applicationContext(): Context {
            return instance.applicationContext
        }

        // Work tags
        const val TAG_CONTACTS_SYNC_WORKER = "contacts_sync_worker"
        const val TAG_RECENT_CALLS_SYNC_WORKER = "recent_calls_sync_worker"
    }

    /**
     * Runs during construction, before attachBaseContext and onCreate, so instance is set before
     * any lifecycle callback.
     */
    init {
        instance = this
    }

    private val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

    /**
     * Lazy, so register and unregister calls share the same receiver object.
     */
    private val broadcastReceiver by lazy { PhoneStateBroadcastReceiver() }
    private val workManager by lazy { WorkManager.getInstance(this) }

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * Builds a new configuration on every read, and workerFactory is a lateinit set by Hilt
     * injection, so reading this before injection throws.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    /**
     * Wraps the incoming context with LocaleHelper's "en" locale before the framework attaches it,
     * while a null base is passed through as null.
     */
    override fun attachBaseContext(base: Context?) {
        base?.let {
            val context = LocaleHelper.onAttach(it, "en")
            super.attachBaseContext(context)
        } ?: super.attachBaseContext(null)
    }

    override fun onCreate() {
        // Comes first so the Hilt-generated superclass injects workerFactory before the
        // WorkManager setup below reads it.
        super.onCreate()

        val context: Context = this

        // Paper must be initialized before any of its storage is read or written.
        Paper.init(context)

        registerCallsReceiver()

        // Initialize WorkManager programmatically with the correct worker factory
        WorkManager.initialize(
            context,
            Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build()
        )

        // Needs both the setup flag and every permission in BaseConfig.PERMISSIONS, and
        // hasPermission stops at the first one not granted.
        if (PrefUtil.appSetuped && hasPermission()) {
            SafeWorkInitializer.enqueueContactsWorker(context)
        }

        // Called on every start, but does nothing once isUserConfigSaved is true.
        getAndSaveUserDetails()

        // Initialize OneSignal and ads off the main thread
        CoroutineScope(Dispatchers.Default).launch {
            try {
                initOneSignal()
            } catch (e: Exception) {
                D(applicationTAG, "OneSignal init failed: ${e.localizedMessage}")
                // Remove a possibly corrupted OneSignal database
                deleteOneSignalDatabase()
            }

            // Ads are initialized on the main thread
            launch(Dispatchers.Main) {
                // Launched as a child of the Default coroutine, so the ads helper is created on
                // Main only after initOneSignal has returned or failed.
                MobileAdsUtil(this@DialerApp)
            }
        }
    }


  
    /**
     * Deletes OneSignal.db from the app's database directory if it exists, logging any failure
     * instead of throwing it.
     */
    private fun deleteOneSignalDatabase() {
        try {
            val dbPath = getDatabasePath("OneSignal.db")
            if (dbPath.exists()) {
                dbPath.delete()
                D(applicationTAG, "Deleted corrupt OneSignal database")
            }
        } catch (e: Exception) {
            D(applicationTAG, "Failed to delete OneSignal database: ${e.localizedMessage}")
        }
    }

    /**
     * initWithContext runs on the calling Default thread, while the notification permission
     * request is launched separately on IO.
     */
    private fun initOneSignal() {
        try {
            OneSignal.initWithContext(this@DialerApp, ONESIGNAL_APP_ID)
            // Request notification permission after initialization
            CoroutineScope(Dispatchers.IO).launch {
                OneSignal.notifications.requestPermission(false)
            }
        } catch (e: Exception) {
            D(applicationTAG, "OneSignal initialization failed: ${e.localizedMessage}")
        }
    }

    /**
     * Missing JSON keys become empty strings through optString. isUserConfigSaved is set only
     * after a successful response, so a failed request is tried again on the next start.
     */
    private fun getAndSaveUserDetails() {
        if (!PrefUtil.isUserConfigSaved)
        {
            JSONPostRequest(this).get(
                API_IP_DETAIL,
                false
            ) { response: RequestResult ->
                if (response.successful) {
                    val country =
                        response.response.optString("country", "")
                    val countryCode =
                        response.response.optString("countryCode", "")
                    val timeZone =
                        response.response.optString("timezone", "")
                    val region =  response.response.optString("region", "")

                    PrefUtil.prefCountry = country
                    PrefUtil.prefCountryCode = countryCode
                    PrefUtil.prefRegion = region
                    PrefUtil.prefTimeZone = timeZone
                    PrefUtil.isUserConfigSaved = true

                    D(
                        applicationTAG,
                        "USER CONFIG SAVED " + response.response
                    )

                }
            }
        }
    }

    /**
     * Registered at runtime for the PHONE_STATE action, and a failure is logged so startup
     * continues.
     */
    private fun registerCallsReceiver() {
        D("CallsBroadCastReceiver", "REGISTERED")
        try {
            registerReceiver(broadcastReceiver, IntentFilter("android.intent.action.PHONE_STATE"))
        } catch (e: Exception) {
            D("CallsBroadCastReceiver", "Exception => $e")
        }
    }

    /**
     * Lets other code detach the lazy receiver. Unregistering when it is not registered throws
     * IllegalArgumentException, which is caught and logged.
     */
    public  fun unregisterReceiver() {
        D("CallsBroadCastReceiver", "UNREGISTERED")
        try {
            unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            D("CallsBroadCastReceiver", "Exception => $e")
        }
    }

    /**
     * Returns true when PERMISSIONS is empty.
     */
    private fun hasPermission(): Boolean {

        for (permission in BaseConfig.PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }



}
