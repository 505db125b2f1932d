/*
 * Base for the app's view-binding activities: it applies a stored theme and matching status bar
 * before the layout is shown, forces an English locale, and offers shared flows for buying or
 * earning pro access, becoming the default dialer, and asking for permission sets. Pro state is
 * read from inAppSubscription and PrefUtil, and both the purchase flow and the rewarded-ad flow
 * end by calling the onCheckSubscription hook, which onResume also calls each time. The dialer
 * flow runs from handleDefaultDialerOrPermissions through an explanation dialog and a role or
 * dialer-change screen to a permission request, whose outcome comes back through
 * onRequestPermissionsResult to the open permission hooks. Subclasses supply the binding and
 * override only the hooks they need.
 */
package com.cyrelix.app.base

import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.util.Log
import android.view.View
import android.view.WindowInsetsController
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.cyrelix.app.R
import com.cyrelix.app.ext.DPRO
import com.cyrelix.app.ext.inAppSubscription
import com.cyrelix.app.ext.isNetworkAvailable
import com.cyrelix.app.ext.isMarshmallowPlus
import com.cyrelix.app.ext.isBelowR
import com.cyrelix.app.ext.isRPlus
import com.cyrelix.app.ext.isOreoPlus
import com.cyrelix.app.ext.isQPlus
import com.cyrelix.app.ext.isDefaultDialer
import com.cyrelix.app.ext.tempHoursLeft
import com.cyrelix.app.mobileads.admobads.AdMobRewardedAd
import com.cyrelix.app.utils.BaseConfig
import com.cyrelix.app.utils.KMaterialProgress
import com.cyrelix.app.utils.LocaleHelper
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.view.BuyProFragment
import com.cyrelix.app.view.HomeActivity
import com.cyrelix.app.view.MessageDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * VBinding is the generated view binding type; getViewBinding builds it once in onCreate and its
 * root becomes the content view.
 */
abstract class KBaseActivity<VBinding : ViewBinding> : AppCompatActivity() {

    companion object {
        private const val TAG = "KBaseActivity"
        /**
         * Request codes 121 to 124 each map to one permission set, and onRequestPermissionsResult
         * uses them to pick which hook to call, so they must stay distinct.
         */
        const val RC_PERMISSIONS = 121
        const val RC_LAUNCH_PERMISSIONS = 122
        const val RC_LAUNCH_PERMISSIONS_Q = 123
        const val RC_PHONE_NUMBERS_PERMISSION = 124
        /**
         * Theme indexes as stored in PrefUtil.defThemeIndex; updateTheme maps each to a style and
         * updateColorOfStatusBarAndIcons treats 0 as light and 1 to 4 as dark.
         */
        const val DEFAULT_THEME = 0
        const val DARK_THEME = 1
        const val CRYSTAL_THEME = 2
        const val CRYSTAL_BLUE_THEME = 3
        const val GRAY_THEME = 4
    }

    /**
     * Set in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: VBinding
        protected set
    /**
     * Created on first access; one progress dialog is shared by the rewarded-ad flow and dismissed
     * in onDestroy.
     */
    val progress by lazy { KMaterialProgress(this) }
    /**
     * Registered at construction, as result launchers must be before the activity starts. The
     * callback ignores the result code: whether or not the user accepted the dialer change, it
     * goes on to request the launch permission set for this API level, so an answer still reaches
     * the permission hooks.
     */
    private var defaultDialogLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.d("dialerLogTesting", "Result Code : ${result.resultCode}")
            Log.d("dialerLogTesting", "Result Data : ${result.data}")
            if (isOreoPlus()) {
                if (!hasLaunchPermissionQ()) {
                    requestLaunchPermissionQ()
                }
            } else {
                if (!hasLaunchPermission()) {
                    requestLaunchPermission()
                }
            }
        }

    /**
     * Wraps the incoming context with LocaleHelper fixed to "en" before the activity uses it, so
     * resources resolve in that locale; a null base is passed on as null.
     */
    override fun attachBaseContext(newBase: Context?) {
        val context = newBase?.let {
            try {
                val fingerprint = Build::class.java.getDeclaredField("FINGERPRINT")
                fingerprint?.let {
                    Log.d("Debug", "Device fingerprint is available")
                }
            } catch (e: NoSuchFieldException) {
                Log.e("Debug", "Build.FINGERPRINT not found", e)
            }
            LocaleHelper.onAttach(it, "en")
        }
        super.attachBaseContext(context)
    }

    protected abstract fun getViewBinding(): VBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // take that style.
        updateTheme()
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
        // Posted to the root view so the status bar update runs after onCreate returns, once the
        // window and its decor are set up.
        binding.root.post {
            updateColorOfStatusBarAndIcons()
        }
    }

    /**
     * Gated themes are kept only for users with a pro version, a subscription or an active temp
     * pro. For example, a stored index of 1 with none of these is reset to 0 and saved, so
     * DefaultTheme is applied now and on later launches. An index outside 0 to 4 matches no branch
     * and the activity keeps the theme from its manifest.
     */
    private fun updateTheme() {
        if (!inAppSubscription.isProVersion && !inAppSubscription.isSubscribed && PrefUtil.defThemeIndex != DEFAULT_THEME) {
            if (!PrefUtil.isTempProActive) {
                PrefUtil.defThemeIndex = DEFAULT_THEME
            }
        }
        when (PrefUtil.defThemeIndex) {
            DEFAULT_THEME -> setTheme(R.style.DefaultTheme)
            DARK_THEME -> setTheme(R.style.DarkTheme)
            CRYSTAL_THEME -> setTheme(R.style.CrystalTheme)
            CRYSTAL_BLUE_THEME -> setTheme(R.style.CrystalBlueTheme)
            GRAY_THEME -> setTheme(R.style.GrayTheme)
        }
    }

    private fun updateThemeSafely() {
        var theme = DEFAULT_THEME
        if (inAppSubscription.isProVersion || inAppSubscription.isSubscribed || PrefUtil.defThemeIndex == DEFAULT_THEME) {
            theme = PrefUtil.defThemeIndex
        }
        else {
            if (PrefUtil.isTempProActive) {
                theme = PrefUtil.defThemeIndex
            }
        }
        runOnUiThread {
            when (theme) {
                DEFAULT_THEME -> setTheme(R.style.DefaultTheme)
                DARK_THEME -> setTheme(R.style.DarkTheme)
                CRYSTAL_THEME -> setTheme(R.style.CrystalTheme)
                CRYSTAL_BLUE_THEME -> setTheme(R.style.CrystalBlueTheme)
                GRAY_THEME -> setTheme(R.style.GrayTheme)
            }
        }
    }

    /**
     * Reads the stored index, already adjusted by updateTheme, so the bar color matches the
     * applied theme; an unknown index leaves the bar unchanged.
     */
    private fun updateColorOfStatusBarAndIcons() {
        when (PrefUtil.defThemeIndex) {
            DEFAULT_THEME -> {
                window.statusBarColor = resources.getColor(R.color.default_bg, null)
                changeStatusBarContrastStyle(false)
            }

            DARK_THEME, CRYSTAL_THEME, CRYSTAL_BLUE_THEME, GRAY_THEME -> {
                window.statusBarColor = resources.getColor(R.color.dark_bg, null)
                changeStatusBarContrastStyle(true)

            }

        }
    }

    /**
     * lightIcons true clears the light-status-bar flag, giving light icons for the dark
     * backgrounds; false sets it for dark icons on default_bg. API 23 to 29 use the
     * systemUiVisibility bits, API 30 and up use WindowInsetsController with a mask limited to
     * that one flag so other appearance bits stay as they are; below API 23 nothing changes.
     */
    private fun changeStatusBarContrastStyle(lightIcons: Boolean) {
        val decorView: View = window.decorView
        if (isMarshmallowPlus() && isBelowR()) {
            decorView.systemUiVisibility = if (lightIcons) {
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else if (isRPlus()) {
            if (lightIcons) {
                decorView.windowInsetsController?.setSystemBarsAppearance(
                    decorView.windowInsetsController?.systemBarsAppearance
                        ?.and(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS.inv())
                        ?: WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                decorView.windowInsetsController?.setSystemBarsAppearance(
                    decorView.windowInsetsController?.systemBarsAppearance
                        ?.or(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
                        ?: WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )

            }
        }
    }

    /**
     * Hook run after a successful purchase, after a rewarded ad is shown, and on every resume;
     * subclasses refresh pro-gated UI here.
     */
    open fun onCheckSubscription() {}

    /**
     * Routes by current state: a pro user gets subscription management, an active temp pro only
     * gets a message, and otherwise the purchase sheet opens. With no product list loaded a toast
     * is shown and nothing opens.
     */
    protected fun buyCyreLixPro() {
        if (inAppSubscription.isProVersion) {
            inAppSubscription.manageSubscription()
        } else {
            if (PrefUtil.isTempProActive) {
                DPRO("CyreLix Pro is activated for 24 hours.")
            } else {
                /*** Check for Products **/
                if (inAppSubscription.productsList == null) {
                    val msg = getString(R.string.str_no_subscription_available)
                    makeToast(msg)
                    return
                }

                /*** Launched Dialog **/
                val buyProFragment = BuyProFragment(inAppSubscription.productsList) { isFreeTemplate, id ->
                    inAppSubscription.selectedSubscriptionId = id

                    /*** Check for Internet Connectivity **/
                    if (isNetworkAvailable()) {
                        if (isFreeTemplate) {
                            /*** Launched Message Dialog **/
                            if (isFinishing || isDestroyed) return@BuyProFragment
                            val title = resources.getString(R.string.important)
                            val msg = resources.getString(R.string.support_us_by_watch_ad_msg)
                            val text = resources.getString(R.string.str_continue)
                            val msgDialogFragment = MessageDialogFragment(
                                title,
                                msg,
                                text,
                                positiveClick = { _, dialog ->
                                    dialog.dismiss()
                                    showRewardedAd()
                                }
                            )
                            msgDialogFragment.show(supportFragmentManager, "msg-dialog")
                        } else {
                            /*** Starting In App Subscription **/
                            inAppSubscription.launchSubscribe(this@KBaseActivity) { successful ->
                                if (successful) {
                                    onCheckSubscription()
                                }
                            }
                        }
                    } else {
                        val msg = getString(R.string.no_internet_available)
                        makeToast(msg)
                    }
                }
                buyProFragment.show(supportFragmentManager, "dialog")
            }
        }
    }

    /**
     * Shows the progress dialog while the ad loads; each callback below dismisses it, guarded
     * against a finished activity and with errors ignored, so the dialog is cleared whatever the
     * outcome.
     */
    private fun showRewardedAd() {
        progress.show()
        AdMobRewardedAd.loadAd(this, object : AdMobRewardedAd.RewardedShownListener {
            override fun onLoad(load: Boolean) {
                super.onLoad(load)
                if (!isFinishing && !isDestroyed && progress.isShowing) {
                    try {
                        progress.dismiss()
                    } catch (_: Exception) {}
                }

                // A successful load shows no message here; only a failed load is reported to the
                // user.
                if (!load) {
                    val msg = resources.getString(R.string.failed_to_load_rewarded_ad_no_internet_msg)
                    makeToast(msg)
                }
            }
            override fun onShown(amount: Int, type: String) {
                super.onShown(amount, type)
                if (!isFinishing && !isDestroyed && progress.isShowing) {
                    try {
                        progress.dismiss()
                    } catch (_: Exception) {}
                }
                // The reward is granted when the ad is shown: temp pro is flagged, its hour count
                // is started, and the hook refreshes the UI.
                PrefUtil.isTempProActive = true
                PrefUtil.startTempProForHours()
                onCheckSubscription()
            }

            override fun onFailedToShown() {
                super.onFailedToShown()
                if (!isFinishing && !isDestroyed && progress.isShowing) {
                    try {
                        progress.dismiss()
                    } catch (_: Exception) {}
                }

                val msg = resources.getString(R.string.failed_to_load_rewarded_ad_msg)
                makeToast(msg)
            }
        })
    }

    open fun onDefaultDialerChecked() {}

    /**
     * If the app is not the default dialer it asks for that first, and the launcher callback then
     * requests permissions; if it already is, it asks for the missing permission set directly. API
     * 26 and up use the Q set, earlier versions the base set.
     */
    private fun checkDefaultDialer() {
        if (!isDefaultDialer(this)) {
            launchSetDefaultDialerIntent()
        } else {
            if (isOreoPlus()) {
                if (!hasLaunchPermissionQ()) {
                    requestLaunchPermissionQ()
                }

            } else {
                if (!hasLaunchPermission()) {
                    requestLaunchPermission()
                }
            }
        }
    }

    /**
     * Below API 29 the older dialer-change intent naming this package is used, after checking that
     * something can handle it. On API 29 and up the dialer role is requested through RoleManager,
     * and only when the role exists and is not held; otherwise nothing is launched and the user is
     * not told.
     */
    private fun launchSetDefaultDialerIntent() {
        if (!isQPlus()) {
            //By Old Method
            val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra(
                TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName
            )
            if (intent.resolveActivity(packageManager) != null) {
                try {
                    defaultDialogLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    makeToast("No App Found")
                } catch (e: Exception) {
                    e.localizedMessage?.let { makeToast(it) }
                }
            } else {
                makeToast("No compatible dialer app found.")
            }
        } else {
            val roleManager = getSystemService(RoleManager::class.java)
            if (roleManager != null &&
                roleManager.isRoleAvailable(RoleManager.ROLE_DIALER) &&
                !roleManager.isRoleHeld(RoleManager.ROLE_DIALER)
            ) {
                val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                try {
                    defaultDialogLauncher.launch(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Runs listener only when the needed permission set is already held. Otherwise it starts the
     * dialer flow and returns without calling listener; the later outcome arrives through
     * onLaunchPermissionGranted or onLaunchPermissionGrantedQ, so callers needing the action
     * afterwards must handle it there.
     */
    protected fun handleDefaultDialerOrPermissions(listener: () -> Unit) {

        if (isOreoPlus()) {
            if (hasLaunchPermissionQ()) {
                // Permission already granted
                listener()
            } else {
                // Default Dialer Dialog
                showDefaultDialerDialog()
            }
        } else {
            if (hasLaunchPermission()) {
                listener()
            } else {
                showDefaultDialerDialog()
            }
        }

    }

    /**
     * The explanation dialog appears only when the app is not yet the default dialer; an app that
     * already is goes straight to the permission request.
     */
    private fun showDefaultDialerDialog() {
        if (!isDefaultDialer(this)) {
            val title = "Important!"
            val msg = "To comply with Google's latest guidelines, Dialer apps are now required to incorporate default dialer functionality."
            val text = "Proceed"
            val msgDialogFragment = MessageDialogFragment(
                title,
                msg,
                text,
                positiveClick = { _, dialog ->
                    dialog.dismiss()
                    checkDefaultDialer()
                }
            )
            msgDialogFragment.show(supportFragmentManager, "default-dialer-msg-dialog")
        } else {
            //If Dialer Already default checkDialer
            checkDefaultDialer()
        }
    }

    protected open fun onLaunchPermissionGranted(success: Boolean) {}
    protected open fun onLaunchPermissionGrantedQ(success: Boolean) {}
    protected open fun onReadPhoneNumbersPermission(success: Boolean) {}
    /**
     * Results for these requests arrive in onRequestPermissionsResult under the matching request
     * code.
     */
    private fun requestLaunchPermission() {
        ActivityCompat.requestPermissions(this, BaseConfig.LAUNCH_PERMISSIONS, RC_LAUNCH_PERMISSIONS)
    }

    /**
     * The API check repeats the callers' check, so on older versions this requests nothing.
     */
    private fun requestLaunchPermissionQ() {
        if (isOreoPlus()) {
            ActivityCompat.requestPermissions(
                this,
                BaseConfig.LAUNCH_PERMISSIONS_Q,
                RC_LAUNCH_PERMISSIONS_Q
            )
        }
    }

    /**
     * Does nothing below API 26; the result goes to onReadPhoneNumbersPermission.
     */
    fun requestReadPhoneNumbersPermission() {
        if (isOreoPlus()) {
            ActivityCompat.requestPermissions(
                this,
                BaseConfig.READ_PHONE_NUMBERS_PERMISSION,
                RC_PHONE_NUMBERS_PERMISSION
            )
        }
    }

    fun requestPermission() {
        ActivityCompat.requestPermissions(this, BaseConfig.PERMISSIONS, RC_PERMISSIONS)
    }

    /**
     * Each branch re-checks the whole permission set instead of reading grantResults, so success
     * is true only when every permission in the set is held. For example, granting one of two
     * requested permissions reports false.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            RC_PERMISSIONS -> onPermissionGranted(hasPermission())
            RC_LAUNCH_PERMISSIONS -> onLaunchPermissionGranted(hasLaunchPermission())
            RC_LAUNCH_PERMISSIONS_Q -> if (isOreoPlus()) {
                onLaunchPermissionGrantedQ(hasLaunchPermissionQ())
            }
            RC_PHONE_NUMBERS_PERMISSION -> if (isOreoPlus()) {
                onReadPhoneNumbersPermission(hasReadPhoneNumbers())
            }
        }
    }

    protected open fun onPermissionGranted(success: Boolean) {
        Log.d("permission", "permission1")
    }

    /**
     * Returns false on the first permission not granted and true when all are, including when the
     * set is empty.
     */
    protected fun hasPermission(): Boolean {

        for (permission in BaseConfig.PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }

        Log.d("permission", "permission2")
        return true
    }

    /**
     * Same check over the set the dialer flow uses on API 26 and up.
     */
    protected fun hasLaunchPermissionQ(): Boolean {
        for (permission in BaseConfig.LAUNCH_PERMISSIONS_Q) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }

        return true
    }

    protected fun hasLaunchPermission(): Boolean {
        for (permission in BaseConfig.LAUNCH_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }

        return true
    }

    protected fun hasReadPhoneNumbers(): Boolean {
        for (permission in BaseConfig.READ_PHONE_NUMBERS_PERMISSION) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }

        return true
    }

    /**
     * Asks for the call screening role only if the system offers it and this app does not hold it.
     * The result goes to the activity's onActivityResult under HomeActivity's request code, not to
     * defaultDialogLauncher. The non-null assertion throws if no RoleManager is returned.
     */
    fun setDefaultCallerIdApp() {
        val roleManager = getSystemService(RoleManager::class.java)!!
        if (roleManager.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING)) {
            if (!roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {
                val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
                startActivityForResult(intent, HomeActivity.REQUEST_CODE_SET_DEFAULT_CALLER_ID)
            }
        }
    }

    /**
     * Uses the application context, so the toast does not hold on to this activity.
     */
    fun makeToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reading progress here creates it through lazy if it was never used; any error while
     * dismissing is ignored so super.onDestroy still runs.
     */
    override fun onDestroy() {
        if (progress.isShowing) {
            try {
                progress.dismiss()
            } catch (_: Exception) {
            }
        }
        super.onDestroy()
    }

    /**
     * lifecycleScope cancels this coroutine when the activity is destroyed, so a late result does
     * not call the hook on a destroyed activity.
     */
    override fun onResume() {
        super.onResume()
        try {
            // Launch the coroutine in the Main dispatcher (UI thread)
            lifecycleScope.launch(Dispatchers.Main) {
                // The remaining hours are computed on the Default dispatcher, off the UI thread,
                // and the hook then runs back on Main.
                val s = withContext(Dispatchers.Default) {
                    tempHoursLeft(this@KBaseActivity, PrefUtil.getTempProForHours())
                }
                // An ended temp pro brings the pro-gated UI back.
                onCheckSubscription()
            }
        } catch (_: Exception) {

        }
    }

}
