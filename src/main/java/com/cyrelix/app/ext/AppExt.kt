/*
 * Shared extension functions and process-wide singletons for the dialer. They cover permission ids
 * mapped to manifest names, system-service getters, call, SMS, WhatsApp and web intents, call-log
 * and contacts provider queries and deletes, keyboard, toast, dialog and view helpers, and
 * libphonenumber formatting. Activity helpers that touch contacts or the call log first check
 * permissions; if one is missing they request a launch permission set and return, so the caller
 * must repeat the action after the grant. In those helpers provider work runs on Dispatchers.IO in
 * a caller-supplied lifecycle scope and switches to Dispatchers.Main before starting activities or
 * touching views.
 */
package com.cyrelix.app.ext

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.Uri.fromParts
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.Settings
import android.telecom.Call
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.work.WorkInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.util.Util
import com.cyrelix.app.R
import com.cyrelix.app.adapter.RecentCallsAdapter
import com.cyrelix.app.app.DialerApp
import com.cyrelix.app.base.KBaseActivity
import com.cyrelix.app.databinding.DialogTitleBinding
import com.cyrelix.app.inappsub.InAppSubscription
import com.cyrelix.app.model.CallContact
import com.cyrelix.app.model.dao.DialerDao
import com.cyrelix.app.utils.BaseConfig
import com.cyrelix.app.utils.EventLogUtil
import com.cyrelix.app.utils.LocaleManager
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.utils.SpeedDialPref
import com.cyrelix.app.utils.isConference
import com.cyrelix.app.view.HomeActivity
import com.cyrelix.app.view.SelectSIMDialog
import com.cyrelix.app.viewmodel.DialerViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.common.util.concurrent.ListenableFuture
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.content.DialogInterface

/**
 * Sets HomeActivity.startContactWorker before starting the intent. No exception is caught here, so
 * an ActivityNotFoundException reaches the caller, which in showContactDetail becomes a toast.
 */
private suspend fun startContactDetailActivity(activity: Activity, intent: Intent) {
    HomeActivity.startContactWorker = true
    activity.startActivity(intent)
}

/**
 * Shows a one-button dialog with the missing-contacts-app message and also a short toast; the OK
 * button only dismisses.
 */
private suspend fun showContactAppMissing(activity: Activity) {
    val builder = AlertDialog.Builder(activity)
    builder.setMessage(activity.resources.getString(R.string.contacts_app_is_missing))
    builder.setPositiveButton(android.R.string.ok) { dialogInterface: DialogInterface, i: Int -> }
    val alertDialog = builder.create()
    alertDialog.show()
    activity.makeToast(activity.resources.getString(R.string.contact_app_not_installed))
}

/**
 * Created on first access from the application context, so it does not hold an activity.
 */
val wallpaperManager: WallpaperManager by lazy { WallpaperManager.getInstance(DialerApp.applicationContext()) }

/**
 * Lazily built on first use from the application context; the lint suppression covers the static
 * reference.
 */
@delegate:SuppressLint("StaticFieldLeak")
val speedDialPref by lazy { SpeedDialPref(DialerApp.applicationContext()) }

/**
 * Unlike the lazy values around it, this is built when the file's top-level state is initialized,
 * on first use of most top-level members here, so DialerApp.applicationContext() must already be
 * available by then.
 */
val inAppSubscription = InAppSubscription(DialerApp.applicationContext())
/**
 * Shared instance built on first use; getCallContact passes it into getSimplifiedFormat.
 */
val phoneUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.createInstance(DialerApp.applicationContext()) }
/**
 * Each of these getters asks the context for the system service on every access rather than
 * caching it.
 */
val Context.audioManager get() = getSystemService(Context.AUDIO_SERVICE) as AudioManager
val Context.powerManager get() = getSystemService(Context.POWER_SERVICE) as PowerManager
val Context.telecomManager get() = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
val Context.windowManager get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

val Context.shortcutManager: ShortcutManager
    get() = getSystemService(ShortcutManager::class.java) as ShortcutManager

/**
 * Caller tag passed to D() by the helpers below, so their messages read "D: AppExtException ==>
 * ..." under the common log tag.
 */
const val AppExtTAG: String = "AppExtException"

const val START_WITH_SURNAME = false

/**
 * On the main thread the callback runs on a new Thread started per call. On any other thread it
 * runs synchronously on the caller, so callers must not assume a fresh thread or an early return.
 */
fun ensureBackgroundThread(callback: () -> Unit) {
    if (Util.isOnMainThread()) {
        Thread {
            callback()
        }.start()
    } else {
        callback()
    }
}

/**
 * Process-wide cache for areMultipleSIMsAvailable; it is only ever assigned once it has a value,
 * so a SIM inserted or removed later is not reflected until the process restarts.
 */
private var cachedSimState: Boolean? = null
/**
 * Returns at once if overlay permission is already granted. Otherwise it opens the
 * overlay-permission screen for this package, and the result arrives in onActivityResult with
 * OVERLAY_PERMISSION_REQUEST_CODE.
 */
fun Activity.requestOverlayPermission() {
    if (this.hasOverlayPermission()) return

    val intent = Intent(
        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
        "package:$packageName".toUri()
    )
    startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST_CODE)
}

const val OVERLAY_PERMISSION_REQUEST_CODE = 2025

/**
 * True when more than one call-capable phone account exists, such as two active SIMs, and the
 * first successful answer is cached. An exception, such as a SecurityException without phone-state
 * permission, returns false without caching, so the next call tries again.
 */
fun Context.areMultipleSIMsAvailable(): Boolean {
    return try {
        cachedSimState ?: run {
            val result = isMarshmallowPlus() && telecomManager.callCapablePhoneAccounts.size > 1
            cachedSimState = result
            result
        }
    } catch (e: Exception) {
        false
    }
}

/**
 * On Q and later the result is true only when the active network reports Wi-Fi, Ethernet or
 * cellular transport, so a network with only another transport counts as unavailable. Older
 * releases use the deprecated activeNetworkInfo connected-or-connecting flag.
 */
fun Context.isNetworkAvailable(): Boolean {
    val cm =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // No active network, or no capabilities for it, means offline.
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    } else {
        // The elvis covers the second read of activeNetworkInfo coming back null.
        if (cm.activeNetworkInfo != null) cm.activeNetworkInfo?.isConnectedOrConnecting.let { isConnected -> return isConnected ?: false }
        return false
    }
}

/**
 * Takes one of the PERMISSION_* ids below, not a manifest string; getPermissionString converts the
 * id.
 */
fun Context.hasPermission(permId: Int) =
    ContextCompat.checkSelfPermission(this, getPermissionString(permId)) == PackageManager.PERMISSION_GRANTED

/**
 * Maps ids 1 to 18 to manifest permission names; any other id falls to the else branch.
 */
fun getPermissionString(id: Int) = when (id) {
    PERMISSION_READ_STORAGE -> Manifest.permission.READ_EXTERNAL_STORAGE
    PERMISSION_WRITE_STORAGE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
    PERMISSION_CAMERA -> Manifest.permission.CAMERA
    PERMISSION_RECORD_AUDIO -> Manifest.permission.RECORD_AUDIO
    PERMISSION_READ_CONTACTS -> Manifest.permission.READ_CONTACTS
    PERMISSION_WRITE_CONTACTS -> Manifest.permission.WRITE_CONTACTS
    PERMISSION_READ_CALENDAR -> Manifest.permission.READ_CALENDAR
    PERMISSION_WRITE_CALENDAR -> Manifest.permission.WRITE_CALENDAR
    PERMISSION_CALL_PHONE -> Manifest.permission.CALL_PHONE
    PERMISSION_READ_CALL_LOG -> Manifest.permission.READ_CALL_LOG
    PERMISSION_WRITE_CALL_LOG -> Manifest.permission.WRITE_CALL_LOG
    PERMISSION_GET_ACCOUNTS -> Manifest.permission.GET_ACCOUNTS
    PERMISSION_READ_SMS -> Manifest.permission.READ_SMS
    PERMISSION_SEND_SMS -> Manifest.permission.SEND_SMS
    PERMISSION_READ_PHONE_STATE -> Manifest.permission.READ_PHONE_STATE
    PERMISSION_READ_PHONE_NUMBERS -> Manifest.permission.READ_PHONE_NUMBERS
    PERMISSION_QUERY_ALL_PACKAGES -> Manifest.permission.QUERY_ALL_PACKAGES
    PERMISSION_READ_MEDIA_IMAGES -> Manifest.permission.READ_MEDIA_IMAGES
    else -> ""
}

/**
 * App-internal ids used with hasPermission and handlePermission; they are not request codes.
 */
const val PERMISSION_READ_STORAGE = 1
const val PERMISSION_WRITE_STORAGE = 2
const val PERMISSION_CAMERA = 3
const val PERMISSION_RECORD_AUDIO = 4

const val PERMISSION_READ_CONTACTS = 5
const val PERMISSION_WRITE_CONTACTS = 6
const val PERMISSION_READ_CALENDAR = 7
const val PERMISSION_WRITE_CALENDAR = 8

const val PERMISSION_CALL_PHONE = 9
const val PERMISSION_READ_CALL_LOG = 10
const val PERMISSION_WRITE_CALL_LOG = 11
const val PERMISSION_GET_ACCOUNTS = 12

const val PERMISSION_READ_SMS = 13
const val PERMISSION_SEND_SMS = 14
const val PERMISSION_READ_PHONE_STATE = 15

const val PERMISSION_READ_PHONE_NUMBERS = 16

const val PERMISSION_QUERY_ALL_PACKAGES = 17

const val PERMISSION_READ_MEDIA_IMAGES = 18

/**
 * Non-crystal themes restore normal window insets and hide the crystal group. Crystal themes load
 * the system wallpaper into mainImage and draw edge-to-edge with a transparent status bar. That
 * happens only with storage permission before Android 13 or media-images permission from 13 on;
 * otherwise the group keeps its current visibility.
 */
fun Activity.checkCrystalLayout(crystalLayoutGroup: Group, mainImage: ImageView) {
    try {
        if (PrefUtil.defThemeIndex != KBaseActivity.CRYSTAL_THEME && PrefUtil.defThemeIndex != KBaseActivity.CRYSTAL_BLUE_THEME) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
            crystalLayoutGroup.visible(false)
            return
        }
        // Before TIRAMISU the wallpaper read is gated on READ_EXTERNAL_STORAGE and the method
        // stops here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (hasPermission(PERMISSION_READ_STORAGE)) {
                Glide.with(this).load(wallpaperManager.drawable).into(mainImage)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                WindowCompat.setDecorFitsSystemWindows(window, false)
                window.statusBarColor = Color.TRANSPARENT
                crystalLayoutGroup.visible(true)
            }
            return
        }
        if (hasPermission(PERMISSION_READ_MEDIA_IMAGES)) {
            Glide.with(this).load(wallpaperManager.drawable).into(mainImage)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            crystalLayoutGroup.visible(true)
        }
        // From here on the code only resolves a wallpaper service and logs what it finds; it
        // changes no UI, and any exception it raises is caught and logged below.
        val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.resolveService(
                Intent("android.service.wallpaper.WallpaperService"),
                PackageManager.ResolveInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            packageManager.resolveService(
                Intent("android.service.wallpaper.WallpaperService"),
                PackageManager.GET_META_DATA
            )
        }
        val serviceInfo = WallpaperInfo(this, info)
        info?.iconResource
        Log.d("POLOPOPP", "checkCrystalLayout: MANAGER => ${wallpaperManager.wallpaperInfo?.packageName}")
        Log.d("POLOPOPP", "checkCrystalLayout: SERVICE => ${info?.iconResource}")
        Log.d("POLOPOPP", "checkCrystalLayout: INFO => " + serviceInfo.packageName)
    } catch (e: Exception) {
        Log.d("POLOPOPP", "checkCrystalLayout: " + e.localizedMessage)
    }
}

fun Context.hasOverlayPermission() = Settings.canDrawOverlays(this)

fun String.toContactImageUri(): String {
    return Uri.withAppendedPath(
        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, this.toLong()),
        ContactsContract.Contacts.Photo.CONTENT_DIRECTORY
    ).toString()
}

/**
 * Opens this app's details page in system settings as a new task kept out of history and recents;
 * any failure to start it is ignored.
 */
@SuppressLint("InlinedApi")
fun Context.openAppSystemSettings() {
    try {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.flags =
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = fromParts("package", this.packageName, null)
        startActivity(intent)
    } catch (error: Exception) {
    }
}

/**
 * Builds a fresh array of 17 fixed key names on each call.
 */
fun getSimSlotNames(): Array<String> = arrayOf(
    "extra_asus_dial_use_dualsim",
    "com.android.phone.extra.slot",
    "slot",
    "Slot",
    "simslot",
    "sim_slot",
    "subscription",
    "Subscription",
    "phone",
    "com.android.phone.DialingMode",
    "simSlot",
    "slot_id",
    "simId",
    "simnum",
    "phone_type",
    "slotId",
    "slotIdx"
)

/**
 * Runs callback once, after the next global layout pass. The listener removes itself before
 * calling back, so a callback that triggers another layout does not run again.
 */
fun View.onGlobalLayout(callback: () -> Unit) {
    if (viewTreeObserver != null) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    callback()
                }
            }
        })
    }
}

/**
 * Feeds one key-down event to the field, so the character goes through normal key handling at the
 * cursor rather than being appended to the text.
 */
fun EditText.addCharacter(c: Char) {
    val code = getCharKeyCode(c)
    dispatchKeyEvent(getKeyEvent(code))
}

/**
 * Digits, '+' and '*' map to their own keys; every other character, including '#' and letters,
 * becomes KEYCODE_POUND.
 */
private fun getCharKeyCode(c: Char) = when (c) {
    '1' -> KeyEvent.KEYCODE_1
    '2' -> KeyEvent.KEYCODE_2
    '3' -> KeyEvent.KEYCODE_3
    '4' -> KeyEvent.KEYCODE_4
    '5' -> KeyEvent.KEYCODE_5
    '6' -> KeyEvent.KEYCODE_6
    '7' -> KeyEvent.KEYCODE_7
    '8' -> KeyEvent.KEYCODE_8
    '9' -> KeyEvent.KEYCODE_9
    '0' -> KeyEvent.KEYCODE_0
    '+' -> KeyEvent.KEYCODE_PLUS
    '*' -> KeyEvent.KEYCODE_STAR
    else -> KeyEvent.KEYCODE_POUND
}

/**
 * Down and event times are 0 and only ACTION_DOWN is built; addCharacter sends no matching key-up.
 */
fun EditText.getKeyEvent(keyCode: Int) = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0)

/**
 * The field still takes focus and shows its cursor, but focusing it no longer opens the soft
 * keyboard.
 */
fun EditText.disableKeyboard() {
    showSoftInputOnFocus = false
}

/**
 * beInvisibleIf toggles between INVISIBLE and VISIBLE, while beVisibleIf and beGoneIf toggle
 * between VISIBLE and GONE.
 */
fun View.beInvisibleIf(beInvisible: Boolean) = if (beInvisible) beInvisible() else beVisible()

fun View.beVisibleIf(beVisible: Boolean) = if (beVisible) beVisible() else beGone()

fun View.beGoneIf(beGone: Boolean) = beVisibleIf(!beGone)

fun View.beInvisible() {
    visibility = View.INVISIBLE
}

fun View.beVisible() {
    visibility = View.VISIBLE
}

fun View.beGone() {
    visibility = View.GONE
}

/**
 * Can be called from any thread: off the main thread the toast is posted to the main looper. Any
 * exception is swallowed, so a failed toast is silent.
 */
fun Context.toast(msg: String, length: Int = Toast.LENGTH_SHORT) {
    try {
        if (Util.isOnMainThread()) {
            doToast(this, msg, length)
        } else {
            Handler(Looper.getMainLooper()).post {
                doToast(this, msg, length)
            }
        }
    } catch (e: Exception) {
    }
}

/**
 * Toasts for a finishing or destroyed activity are dropped.
 */
private fun doToast(context: Context, message: String, length: Int) {
    if (context is Activity) {
        if (!context.isFinishing && !context.isDestroyed) {
            Toast.makeText(context, message, length).show()
        }
    } else {
        Toast.makeText(context, message, length).show()
    }
}

fun Context.isRTLLayout() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Reads the global animator duration scale; when the setting is absent the default 0 applies, so
 * animations count as off.
 */
val Context.areSystemAnimationsEnabled: Boolean
    get() {
        val animationSetting =
            Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        return animationSetting > 0
    }

val Context.telephonyManager: TelephonyManager
    get() = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

/**
 * Looks up the current theme name by PrefUtil.defThemeIndex. Only the default and gray themes get
 * AlertDialogCustom, and every other theme gets the dark style; an index outside the list throws.
 */
fun Context.getDialogTheme(): Int {
    val themeName = LocaleManager.getThemes(this)[PrefUtil.defThemeIndex]
    return if (themeName == getString(R.string.str_default) || themeName == getString(R.string.str_gray))
        R.style.AlertDialogCustom else R.style.AlertDialogCustomDark
}

/**
 * Opens an SMS composer addressed to recipient through an smsto: URI; a missing handler shows a
 * toast through launchActivityIntent.
 */
@SuppressLint("InlinedApi")
fun Activity.launchSendSMSIntent(recipient: String) {
    Intent(Intent.ACTION_SENDTO).apply {
        data = fromParts("smsto", recipient, null)
        launchActivityIntent(this)
    }
}

/**
 * Places the call directly only on Marshmallow and later, with CALL_PHONE granted and a non-blank
 * number; in every other case, and on any exception, nothing happens and nothing is shown.
 */
@SuppressLint("MissingPermission")
fun Context.callContact(phoneNo: String, updateHomeScreen: Boolean) {
    if (isMarshmallowPlus() && hasPermission(PERMISSION_CALL_PHONE)) {
        try {
            if (phoneNo.isNotBlank()) {
                // Uri.encode keeps '#' from being read as a URI fragment: "*#06#" becomes
                // "*%2306%23".
                val uri = Uri.parse("tel:${Uri.encode(phoneNo)}")
                val intent = Intent(Intent.ACTION_CALL, uri)
                if (updateHomeScreen) HomeActivity.moveAppToBackground = true
                launchActivityIntent(intent)
            }
        } catch (e: Exception) {
        }
    }
}

/**
 * The first two accounts, ordered by id, are treated as SIM 1 and SIM 2. If the requested slot
 * does not exist, nothing happens and the user gets no feedback. Without the permission, the
 * phone-numbers permissions are requested (code 124), and the activity retries the call from
 * onReadPhoneNumbersPermission.
 */
fun Activity.callContactWithSim(
    lifecycleScope: LifecycleCoroutineScope,
    recipient: String,
    useMainSIM: Boolean,
    updateHomeScreen: Boolean
) {
    // Permission checks and the account lookup run on Dispatchers.IO; the call intent and the
    // permission request move to the main thread.
    lifecycleScope.launch(Dispatchers.IO) {
        if (isMarshmallowPlus()) {
            // From Oreo on, both phone-state and phone-numbers permissions are needed; earlier
            // releases need phone state alone.
            var permission = if (isOreoPlus()) {
                hasPermission(PERMISSION_READ_PHONE_STATE) && hasPermission(
                    PERMISSION_READ_PHONE_NUMBERS
                )
            } else {
                hasPermission(PERMISSION_READ_PHONE_STATE)
            }

            if (permission) {
                val accounts = getAvailableSIMCardLabels().sortedBy { it.id }
                // With accounts sorted as ids "1" and "2", useMainSIM false picks index 1, the
                // account with id "2".
                val selectedAccount = if (useMainSIM) 0 else 1
                if (accounts.isNotEmpty() && accounts.size > selectedAccount) {
                    val accountHandle = accounts[selectedAccount].handle
                    withContext(Dispatchers.Main) {
                        if (updateHomeScreen) HomeActivity.moveAppToBackground = true
                        launchCallIntent(recipient, accountHandle)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    requestPhoneNumbersPermission(this@callContactWithSim)
                }

            }
        }
    }
}

/**
 * Without CALL_PHONE the intent falls back to ACTION_DIAL, which only opens the dialer with the
 * number filled in. The phone-account handle is attached only on Marshmallow and later, and only
 * when given.
 */
fun Context.launchCallIntent(recipient: String, handle: PhoneAccountHandle? = null) {
    val action =
        if (hasPermission(PERMISSION_CALL_PHONE)) Intent.ACTION_CALL else Intent.ACTION_DIAL
    Intent(action).apply {
        // fromParts encodes recipient itself, so it is passed raw here, unlike the pre-encoded
        // string in callContact.
        data = fromParts("tel", recipient, null)
        if (isMarshmallowPlus() && handle != null) {
            putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, handle)
        }
        launchActivityIntent(this)
    }
}

/**
 * Builds its own PhoneNumberUtil rather than using the shared phoneUtil and parses with
 * countryCode as the default region. A null or unparsable number, or a number without '+' and with
 * an unknown region, throws and yields false after logging.
 */
fun Context.isPhoneNumberValid(phoneNumber: String?, countryCode: String?): Boolean {
    val phoneUtil = PhoneNumberUtil.createInstance(this)
    return try {
        phoneUtil.isValidNumber(phoneUtil.parse(phoneNumber, countryCode))
    } catch (e: Exception) {
        D(AppExtTAG, phoneNumber + " Exception => " + e.localizedMessage)
        false
    }
}

/**
 * ActivityNotFoundException and any other exception from startActivity both end in a short toast
 * of the exception message, so callers never see the failure.
 */
fun Context.launchActivityIntent(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Strips every '+' and then all leading zeros before building the WhatsApp URI: "+00447911123456"
 * becomes "00447911123456", then "447911123456". Any failure to start the intent shows the fixed
 * not-installed toast.
 */
fun Context.openWhatsAppChooser(number: String) {
    val format = number.replace("+", "")
    val whatsAppNumber = normalizeWhatsAppNumber(format)
    try {
        val sendIntent = Intent(Intent.ACTION_VIEW)
        val url = "whatsapp://send?phone=$whatsAppNumber"
        sendIntent.setData(Uri.parse(url))
        startActivity(sendIntent)
    } catch (e: java.lang.Exception) {
        Toast.makeText(this, "Whatsapp not installed!", Toast.LENGTH_LONG).show()
    }
}

/**
 * Logs the open event with the default country name before trying, so it is logged even when the
 * launch fails. The number is used exactly as given, unlike in openWhatsAppChooser.
 */
fun Context.startWhatsAppChat(number: String) {
    EventLogUtil(this).openWhatsApp(PrefUtil.defCountry.name)
    try {
        val sendIntent = Intent(Intent.ACTION_VIEW)
        val url = "whatsapp://send?phone=$number"
        sendIntent.setData(Uri.parse(url))
        startActivity(sendIntent)
    } catch (e: java.lang.Exception) {
        Toast.makeText(this, "Whatsapp not installed!", Toast.LENGTH_LONG).show()
    }
}

/**
 * Returns the text of the first item of the primary clip, or null when there is no clip or that
 * item has no text.
 */
fun Context.getTextFromClipBoard(): String? {
    val clipBoard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    return clipBoard.primaryClip?.getItemAt(0)?.text?.toString()
}

/**
 * Fires a virtual-key haptic only when the app's haptic preference is on.
 * FLAG_IGNORE_GLOBAL_SETTING makes it fire even when the system touch-feedback setting is off, and
 * any exception is ignored.
 */
fun View.performHapticFeedback() {
    if (PrefUtil.hapticFeedback) {
        try {
            performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        } catch (e: Exception) {
        }
    }
}

/**
 * Removes one leading zero per recursive call: "0044" becomes "044", then "44". The recursion
 * depth equals the number of leading zeros, and "000" ends as an empty string.
 */
fun normalizeWhatsAppNumber(finalText: String): String {
    if (finalText.isEmpty()) {
        return finalText
    }

    val firstLetter = finalText.substring(0, 1)
    D(AppExtTAG, "Final Text : " + firstLetter)

    val firstCharacter = finalText.substring(0, 1)
    if (firstCharacter == "0") {
        val finalTxt = finalText.substring(1, finalText.length)
        D(AppExtTAG, "Final Text : " + finalTxt)
        return normalizeWhatsAppNumber(finalText.substring(1, finalText.length))
    }

    return finalText
}

fun Activity.clearAllCalls(
    lifecycleScope: LifecycleCoroutineScope,
    recentCallsAdapter: RecentCallsAdapter,
    progressBar: ProgressBar
) {
    // Without both call-log permissions, the Oreo-and-later or the older launch permission set is
    // requested and nothing is deleted.
    if (!hasPermission(PERMISSION_READ_CALL_LOG) || !hasPermission(PERMISSION_WRITE_CALL_LOG)) {
        if (isOreoPlus()) {
            requestPermissions(
                BaseConfig.LAUNCH_PERMISSIONS_Q,
                KBaseActivity.RC_LAUNCH_PERMISSIONS_Q
            )
            return
        } else {
            requestPermissions(BaseConfig.LAUNCH_PERMISSIONS, KBaseActivity.RC_LAUNCH_PERMISSIONS)
            return
        }
    }
    // The progress bar is hidden on the main thread in both paths, and the adapter's list is
    // emptied even when the delete failed.
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            withContext(Dispatchers.Main) {
                progressBar.showProgress(progressBar)
            }

            // A null selection deletes every row of the call log that the provider lets this app
            // write.
            contentResolver.delete(CallLog.Calls.CONTENT_URI, null, null)

        } catch (ex: java.lang.Exception) {
            withContext(Dispatchers.Main) {
                progressBar.hideProgress(progressBar)
            }
        }
        withContext(Dispatchers.Main) {
            progressBar.hideProgressAndClearCalls(progressBar, recentCallsAdapter)
        }
    }
}

/**
 * Deletes the single call-log row whose _id equals id on Dispatchers.IO. Provider failures are
 * swallowed, and the caller is told neither success nor failure.
 */
fun Activity.deleteCallLogById(
    lifecycleScope: LifecycleCoroutineScope,
    id: String?
) {
    if (!hasPermission(PERMISSION_READ_CALL_LOG) || !hasPermission(PERMISSION_WRITE_CALL_LOG)) {
        if (isOreoPlus()) {
            requestPermissions(
                BaseConfig.LAUNCH_PERMISSIONS_Q,
                KBaseActivity.RC_LAUNCH_PERMISSIONS_Q
            )
            return
        } else {
            requestPermissions(BaseConfig.LAUNCH_PERMISSIONS, KBaseActivity.RC_LAUNCH_PERMISSIONS)
            return
        }
    }
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            contentResolver.delete(
                CallLog.Calls.CONTENT_URI,
                "_id = ? ",
                arrayOf(id)
            )

        } catch (ex: java.lang.Exception) {
        }
        withContext(Dispatchers.Main) {
        }
    }
}

/**
 * Deletes every call-log row whose stored number text equals number exactly. The same number
 * stored in another format, such as with or without a country prefix, is left in place, and errors
 * are swallowed.
 */
fun Activity.deleteCallLogByGroup(
    lifecycleScope: LifecycleCoroutineScope,
    number: String?
) {
    if (!hasPermission(PERMISSION_READ_CALL_LOG) || !hasPermission(PERMISSION_WRITE_CALL_LOG)) {
        if (isOreoPlus()) {
            requestPermissions(
                BaseConfig.LAUNCH_PERMISSIONS_Q,
                KBaseActivity.RC_LAUNCH_PERMISSIONS_Q
            )
            return
        } else {
            requestPermissions(BaseConfig.LAUNCH_PERMISSIONS, KBaseActivity.RC_LAUNCH_PERMISSIONS)
            return
        }
    }
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            contentResolver.delete(
                CallLog.Calls.CONTENT_URI,
                "number = ? ",
                arrayOf(number)
            )

        } catch (ex: java.lang.Exception) {
        }

        withContext(Dispatchers.Main) {
        }
    }
}

/**
 * On Dispatchers.IO deletes the contact row by id from the contacts provider, then calls
 * dialerViewModel.deleteContactById and sets HomeActivity.startContactWorker. The last two steps
 * run even when the provider delete threw.
 */
fun Activity.deleteContact(
    lifecycleScope: LifecycleCoroutineScope,
    contactId: String,
    dialerViewModel: DialerViewModel
) {
    if (hasPermission(PERMISSION_READ_CONTACTS) &&
        hasPermission(PERMISSION_WRITE_CONTACTS)
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val uri = Uri.withAppendedPath(
                    ContactsContract.Contacts.CONTENT_URI, contactId
                )
                contentResolver.delete(uri, null, null)
            } catch (ex: java.lang.Exception) {
                D(AppExtTAG, "deleteContactById : " + ex.localizedMessage)
            }

            dialerViewModel.deleteContactById(contactId)
            HomeActivity.startContactWorker = true
        }
    } else {
        if (isOreoPlus()) {
            requestPermissions(
                BaseConfig.LAUNCH_PERMISSIONS_Q, KBaseActivity.RC_LAUNCH_PERMISSIONS_Q
            )
        } else {
            requestPermissions(BaseConfig.LAUNCH_PERMISSIONS, KBaseActivity.RC_LAUNCH_PERMISSIONS)
        }
    }
}

/**
 * Runs in the view's lifecycle scope on the main thread and waits 250 ms before requesting the
 * keyboard. If the view has no lifecycle owner nothing happens, and the request is dropped if that
 * lifecycle ends during the delay.
 */
fun Context.showSoftKeyboard(view: View) {
    view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
        delay(250)
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
            view,
            0
        )
    }
}

/**
 * Same request without the delay; the launch still needs a lifecycle owner on the view.
 */
fun Context.showSoftKeyboardImmediately(view: View) {
    view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
            view,
            0
        )
    }
}

/**
 * Hides the keyboard only while the IME is accepting text; with no focused view the window token
 * is null, and errors are ignored.
 */
fun Activity.hideSoftKeyboard() {
    try {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputManager != null && inputManager.isAcceptingText) {
            inputManager.hideSoftInputFromWindow(
                currentFocus?.windowToken,
                0
            )
        }
    } catch (e: Exception) {
    }
}

/**
 * Looks up number through PhoneLookup and returns the _ID of the last matching row, because the
 * loop overwrites the value on each row. It returns "" when there is no match or no cursor, or
 * when the query throws; use closes the cursor.
 */
fun Context.getContactIDByNumber(number: String?): String {
    var phoneContactID: String = ""
    try {
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(number)
        )

        val projection = arrayOf<String>(
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup._ID
        )

        val contactLookupCursor =
            contentResolver?.query(uri, projection, null, null, null) ?: return ""
        contactLookupCursor.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    val personID =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID))
                    phoneContactID = personID
                } while (cursor.moveToNext())
            }
        }
    } catch (ex: java.lang.Exception) {
        D(AppExtTAG, "getContactIDByNumber : " + ex.localizedMessage)
    }
    return phoneContactID
}

/**
 * A given number is prefilled in the insert screen and sets HomeActivity.startContactWorker; a
 * null number opens an empty insert screen and leaves the flag alone. An ActivityNotFoundException
 * from starting it on the main thread becomes a "No app found" toast.
 */
fun Activity.createContact(
    lifecycleScope: LifecycleCoroutineScope,
    number: String?
) {
    if (hasPermission(PERMISSION_READ_CONTACTS) && hasPermission(PERMISSION_WRITE_CONTACTS)) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val intent = Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                number?.let {
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, it)
                    HomeActivity.startContactWorker = true
                }

                withContext(Dispatchers.Main) {
                    startContactActivity(this@createContact, intent)
                }

            } catch (ex: ActivityNotFoundException) {
                withContext(Dispatchers.Main) {
                    toast("No app found")
                }
            }
        }
    } else {
        if (isOreoPlus()) {
            requestPermissions(
                BaseConfig.LAUNCH_PERMISSIONS_Q, KBaseActivity.RC_LAUNCH_PERMISSIONS_Q
            )
        } else {
            requestPermissions(BaseConfig.LAUNCH_PERMISSIONS, KBaseActivity.RC_LAUNCH_PERMISSIONS)
        }
    }
}


/**
 * Applies normalizeString, then maps keypad letters to digits: a name that normalizes to "CAB"
 * yields "222", and non-letters are kept as they are.
 */
fun String.convertNameToDigits(): String {
    return PhoneNumberUtils.convertKeypadLettersToDigits(this.normalizeString())
}


/**
 * Text of the view with surrounding whitespace trimmed.
 */
val TextView.value: String get() = text.toString().trim()

/**
 * Unlike toast(), this does not switch to the main thread and does not check whether an activity
 * is finishing.
 */
fun Context.makeToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/**
 * Shows a long-duration snackbar anchored to root.
 */
fun Context.makeSnack(message: String, root: ConstraintLayout) {
    Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
}


/**
 * Fixed resource colours independent of the current theme, used together by setupDialogStuff:
 * grey_3 for text, callbutooncolor for background and crystal_primary for primary.
 */
@SuppressLint("ResourceType")
fun Context.getProperTextColor() = ContextCompat.getColor(this, R.color.grey_3)

fun Context.getProperBackgroundColor() = ContextCompat.getColor(this, R.color.callbutooncolor)

fun Context.getProperPrimaryColor() = ContextCompat.getColor(this, R.color.crystal_primary)


/**
 * Scales only the alpha channel and truncates: alpha 255 with factor 0.5 gives 127, and red, green
 * and blue are unchanged.
 */
fun Int.adjustAlpha(factor: Float): Int {
    return Color.argb((Color.alpha(this) * factor).toInt(), Color.red(this), Color.green(this), Color.blue(this))
}

/**
 * Adds the underline paint flag and keeps the other flags.
 */
fun TextView.underlineText() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

/**
 * A non-null resource is loaded through Glide and reused as placeholder and error image, so the
 * view shows only that image; null hides the view with GONE.
 */
fun ImageView.setImageResourceOrBeGone(imageRes: Int?) {
    if (imageRes != null) {
        beVisible()
        Glide.with(context).load(imageRes).placeholder(imageRes).error(imageRes).into(this)
    } else {
        beGone()
    }
}

/**
 * The view becomes visible at once, but the text is set in a posted runnable, so it appears after
 * the current message; null hides the view with GONE.
 */
fun TextView.setTextOrBeGone(textRes: Int?) {
    if (textRes != null) {
        beVisible()
        post { text = context.getString(textRes) }
    } else {
        beGone()
    }
}

/**
 * Copies the text into a SpannableString and adds, over each URLSpan, a span with the same url and
 * range whose draw state turns underlining off. The result is set back as the text.
 */
fun TextView.removeUnderlines() {
    val strBuilder = SpannableString(text)
    for (span in strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java)) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val url = span.url

        strBuilder.setSpan(object : URLSpan(url) {
            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
            }
        }, start, end, 0)
    }

    text = strBuilder
}


/**
 * Finds the contact through PhoneLookup sorted by display name ascending; the loop keeps the last
 * row's _ID, so with several matches the one sorting last is edited. No match leaves the id at 0,
 * giving a URI ending in /0, and a query failure leaves lookupUri null, so the edit intent carries
 * no data.
 */
fun Activity.editContact(
    lifecycleScope: LifecycleCoroutineScope,
    number: String?
) {
    if (hasPermission(PERMISSION_READ_CONTACTS) &&
        hasPermission(PERMISSION_WRITE_CONTACTS)
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            var nId = 0L
            var lookupUri: Uri? = null
            try {
                val uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number)
                )
                val cursor = contentResolver.query(uri, null, null, null, ContactsContract.PhoneLookup.DISPLAY_NAME + " ASC")
                cursor?.use { result ->
                    if (result.moveToFirst()) {
                        do {
                            nId = result.getLong(
                                result.getColumnIndex(
                                    ContactsContract.PhoneLookup._ID
                                )
                            )
                        } while (result.moveToNext())
                    }
                }

                lookupUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, nId)
            } catch (ex: java.lang.Exception) {
                D(AppExtTAG, "Edit Contact => " + ex.localizedMessage)
            }
            val intent = Intent(Intent.ACTION_EDIT)
            intent.setDataAndType(lookupUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
            intent.putExtra("finishActivityOnSaveCompleted", true)
            // The editor starts on the main thread through startEditContact, and an
            // ActivityNotFoundException thrown there becomes a "No app found" toast.
            try {
                withContext(Dispatchers.Main) {
                  startEditContact(this@editContact,intent)
                }
            } catch (e: ActivityNotFoundException) {
                withContext(Dispatchers.Main) {
                    toast("No app found")
                }
            }
        }
    } else {
        if (isOreoPlus()) {
            requestPermissions(
                BaseConfig.LAUNCH_PERMISSIONS_Q, KBaseActivity.RC_LAUNCH_PERMISSIONS_Q
            )
        } else {
            requestPermissions(BaseConfig.LAUNCH_PERMISSIONS, KBaseActivity.RC_LAUNCH_PERMISSIONS)
        }
    }
}


/**
 * Uses the same lookup as editContact, except that a missing _ID column leaves the id at 0 instead
 * of failing. The view intent then opens the last matching contact, or id 0 when nothing matches.
 */
fun Activity.showContactDetail(
    lifecycleScope: LifecycleCoroutineScope,
    number: String?
) {
    if (hasPermission(PERMISSION_READ_CONTACTS) && hasPermission(PERMISSION_WRITE_CONTACTS)) {
        lifecycleScope.launch(Dispatchers.IO) {
            val uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number)
            )
            var nId = 0L
            val cursor = contentResolver.query(uri,
                null,
                null,
                null,
                ContactsContract.PhoneLookup.DISPLAY_NAME + " ASC")
            try {
                cursor?.use { result ->
                    if (result.moveToFirst()) {
                        do {
                            val nLookup = result.getColumnIndex(ContactsContract.PhoneLookup._ID)
                            if (nLookup != -1) {
                                nId = result.getLong(nLookup)
                            }
                        } while (result.moveToNext())
                    }
                }
            } catch (ex: java.lang.Exception) {

            }

            val lookupUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, nId)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(lookupUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
            try {
                withContext(Dispatchers.Main) {
                    startContactDetailActivity(this@showContactDetail, intent)
                }
            } catch (ex: ActivityNotFoundException) {

                withContext(Dispatchers.Main) {
                    toast("No app found")
                }
            }
        }
    } else {
        if (isOreoPlus()) {
            requestPermissions(
                BaseConfig.LAUNCH_PERMISSIONS_Q, KBaseActivity.RC_LAUNCH_PERMISSIONS_Q
            )
        } else {
            requestPermissions(BaseConfig.LAUNCH_PERMISSIONS, KBaseActivity.RC_LAUNCH_PERMISSIONS)
        }
    }
}

/**
 * Returns call-log rows newer than fromDate whose cached name equals contactName or whose number
 * equals phoneNo, in sortOrder; the three arguments bind in that order. It returns null if the
 * query throws, and the caller must close a non-null cursor.
 */
fun Context.getNameAndNumberCursor(
    fromDate: String,
    contactName: String,
    phoneNo: String,
    sortOrder: String
): Cursor? {
    val args = arrayOf(fromDate, contactName, phoneNo)
    var cursor: Cursor? = null
    try {
        cursor = contentResolver.query(
            CallLog.Calls.CONTENT_URI,
            getCallsProjection(),
            CallLog.Calls.DATE + " >? " + " AND (" + CallLog.Calls.CACHED_NAME + " = ? " + " OR " + CallLog.Calls.NUMBER + " = ? " + ")",
            args, sortOrder
        )
    } catch (ex: Exception) {
        D(AppExtTAG, "Cursor Exception => " + ex.localizedMessage)
    }
    return cursor
}

/**
 * Like getNameAndNumberCursor but matches on number only; phoneNo is trimmed first, so " 5551234 "
 * matches a stored "5551234".
 */
fun Context.getNumberCursor(
    fromDate: String,
    phoneNo: String,
    sortOrder: String
): Cursor? {

    val args = arrayOf(fromDate, phoneNo.trim())
    var cursor: Cursor? = null
    try {
        cursor = contentResolver.query(
            CallLog.Calls.CONTENT_URI,
            getCallsProjection(),
            CallLog.Calls.DATE + " >? " + " AND " + CallLog.Calls.NUMBER + " = ? ",
            args, sortOrder
        )
    } catch (ex: Exception) {
        D(AppExtTAG, "Cursor Exception => " + ex.localizedMessage)
    }
    return cursor
}


/**
 * The call log of the last 30 days, newest first. The cursor is null on failure, and the caller
 * owns it and must close it.
 */
fun Context.recentCursorForPrevious30Days(): Cursor? {
    var cursor: Cursor? = null
    try {
        cursor = contentResolver.query(
            CallLog.Calls.CONTENT_URI,
            getCallsProjection(),
            CallLog.Calls.DATE + " >? ",
            arrayOf(getDateFromPreviousDays(30)),
            CallLog.Calls.DATE + " DESC"
        )
    } catch (ex: Exception) {
        D(AppExtTAG, "Cursor Exception => " + ex.localizedMessage)
    }
    return cursor
}

/**
 * Returns the display name of the first PhoneLookup match. The input number comes back when
 * contacts permission is missing, the cursor is null, there are no rows, or the query throws.
 */
fun Context.getNameFromPhoneNumberUsingCursor(defaultNumber: String): String {
    if (hasPermission(PERMISSION_READ_CONTACTS)) {
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(defaultNumber)
        )
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)

        try {
            val cursor = contentResolver.query(uri, projection, null, null, null)
                ?: return defaultNumber

            cursor.use {
                if (it.moveToFirst()) {
                    return cursor.getStringValue(ContactsContract.PhoneLookup.DISPLAY_NAME)
                }
            }
        } catch (e: Exception) {
        }
    }
    return defaultNumber
}

/**
 * Oreo and later add CACHED_PHOTO_URI, giving 10 columns instead of 9, so column positions differ
 * between releases and readers should look columns up by name.
 */
private fun getCallsProjection(): Array<String?> {
    return if (isOreoPlus()) {
        arrayOf(
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.CACHED_PHOTO_URI,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.TYPE,
            CallLog.Calls.CACHED_NUMBER_LABEL,
            CallLog.Calls.PHONE_ACCOUNT_ID,
            CallLog.Calls.CACHED_LOOKUP_URI
        )
    } else arrayOf(
        CallLog.Calls._ID,
        CallLog.Calls.NUMBER,
        CallLog.Calls.CACHED_NAME,
        CallLog.Calls.DATE,
        CallLog.Calls.DURATION,
        CallLog.Calls.TYPE,
        CallLog.Calls.CACHED_NUMBER_LABEL,
        CallLog.Calls.PHONE_ACCOUNT_ID,
        CallLog.Calls.CACHED_LOOKUP_URI
    )
}

/**
 * The query is URL-encoded as UTF-8 form data, so "pizza near me" becomes "pizza+near+me"; a
 * missing browser is logged and shown as a toast.
 */
fun Context.searchWeb(query: String) {
    val url = "http://www.google.com/search?q=" + URLEncoder.encode(query, "UTF-8")
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    try {
        startActivity(intent)
    } catch (e: Exception) {
        D(AppExtTAG, "Search Web Exception => " + e.localizedMessage)
        makeToast("No Browser found")
    }
}

/**
 * Lazy delegate for an activity's view binding: the inflater runs on first access with the
 * activity's layoutInflater, without synchronization, so first access must come from the main
 * thread.
 */
fun <T : ViewBinding> Activity.viewBinding(
    bindingInflater: (LayoutInflater) -> T
) = lazy(LazyThreadSafetyMode.NONE) {
    bindingInflater.invoke(layoutInflater)
}


/**
 * The callback runs, with true, only when the permission is already held. Otherwise the permission
 * is requested with code 1000 and the callback is never called, so the grant must be handled in
 * onRequestPermissionsResult and the action retried there.
 */
fun Activity.handlePermission(permissionId: Int, callback: (Boolean) -> Unit) {
    val permissionString = getPermissionString(permissionId)
    if (hasPermission(permissionId)) {
        callback.invoke(true)
    } else {
        val ACCESS_PERMISSION_REQUEST_CODE = 1000
        ActivityCompat.requestPermissions(
            this,
            arrayOf(permissionString),
            ACCESS_PERMISSION_REQUEST_CODE
        )
    }
}

/**
 * Picks the outgoing account in this order: a handle in the intent extra, then a SIM chosen in
 * SelectSIMDialog when there is no default outgoing account, then the default account. Without
 * phone-state permission handlePermission only requests it, so the callback does not run.
 */
fun Activity.getHandleToUse(intent: Intent?, phoneNumber: String, callback: (handle: PhoneAccountHandle) -> Unit) {
    handlePermission(PERMISSION_READ_PHONE_STATE) { granted ->
        if (granted) {
            val defaultHandle = telecomManager.getDefaultOutgoingPhoneAccount("tel")
            val intentHandle =
                if (intent?.hasExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE") == true) {
                    intent.getParcelableExtra<PhoneAccountHandle>(
                        "android.telecom.extra.PHONE_ACCOUNT_HANDLE"
                    )!!
                } else {
                    null
                }

            when {
                // Case 1: Use intent handle if available
                intentHandle != null -> callback(intentHandle)
                // Case 2: Default account is null → open dialog
                defaultHandle == null -> {
                    // When the dialog's onFinish fires, the activity is closed only if it is a
                    // HomeActivity.
                    SelectSIMDialog(
                        context = this,
                        number = phoneNumber,
                        onFinish = { if (this is HomeActivity) finish() },
                        onCallback = { selectedHandle ->
                            callback(selectedHandle)
                        }
                    )
                }
                // Case 3: Default account available → use it
                else -> callback(defaultHandle)
            }
        }
    }
}


/**
 * Returns a Material builder, which sends setupDialogStuff into its first branch.
 */
fun Activity.getAlertDialogBuilder() = MaterialAlertDialogBuilder(this)

/**
 * Does nothing for a destroyed or finishing activity; otherwise applies fixed colours, shows the
 * dialog and then hands it to callback.
 */
fun Activity.setupDialogStuff(
    view: View,
    dialog: AlertDialog.Builder,
    titleId: Int = 0,
    titleText: String = "",
    cancelOnTouchOutside: Boolean = true,
    callback: ((alertDialog: androidx.appcompat.app.AlertDialog) -> Unit)? = null
) {
    if (isDestroyed || isFinishing) return

    val primaryTextColor = getProperTextColor()
    val backgroundColor = getProperBackgroundColor()
    val primaryColor = getProperPrimaryColor()

    if (view is TextView) {
        view.setTextColor(primaryTextColor)
    }

    // In the Material branch a title id wins over title text, and cancelOnTouchOutside goes
    // through setCancelable, which also governs back presses. Buttons are coloured after show(),
    // since AlertDialog creates them only then, and getButton's null is covered by the safe calls.
    when (dialog) {
        is MaterialAlertDialogBuilder -> {
            val alertDialog = dialog.create().apply {
                when {
                    titleId != 0 -> setTitle(titleId)
                    titleText.isNotEmpty() -> setTitle(titleText)
                }

                setView(view)
                setCancelable(cancelOnTouchOutside)

                if (!isFinishing) {
                    show()
                }

                getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(primaryColor)
                getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(primaryColor)
                getButton(AlertDialog.BUTTON_NEUTRAL)?.setTextColor(primaryColor)
                callback?.invoke(this)
            }
        }

        else -> {


            // Other builders get a custom title view only when a title is given; here title text
            // wins over the id, the reverse of the Material branch.
            val titleBinding = if (titleId != 0 || titleText.isNotEmpty()) {
                val binding = DialogTitleBinding.inflate(layoutInflater, null, false)

                binding.dialogTitleTextview.apply {
                    when {
                        titleText.isNotEmpty() -> text = titleText
                        else -> setText(titleId)
                    }
                    setTextColor(primaryTextColor)
                }

                binding
            } else null

            val alertDialog = dialog.create().apply {
                setView(view)
                // The no-title feature is requested before show(), so the custom title view takes
                // the place of the default title.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setCustomTitle(titleBinding?.root)
                setCanceledOnTouchOutside(cancelOnTouchOutside)

                if (!isFinishing) {
                    show()
                }

                getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(primaryColor)
                getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(primaryColor)
                getButton(AlertDialog.BUTTON_NEUTRAL)?.setTextColor(primaryColor)

                // The rounded background replaces the default window background after the dialog
                // is shown.
                val backgroundDrawable = ContextCompat.getDrawable(
                    this@setupDialogStuff,
                    R.drawable.dialog_you_background
                )
                window?.setBackgroundDrawable(backgroundDrawable)

                callback?.invoke(this)
            }
        }


    }
}

/**
 * Conference calls get a fixed contact named with the conference string, delivered at once on the
 * calling thread. Otherwise the lookup runs through ensureBackgroundThread, so the callback
 * arrives off the main thread when called from main and must switch threads before touching views.
 */
fun getCallContact(context: Context, call: Call?, callback: (CallContact) -> Unit) {
    if (call.isConference()) {
        callback(
            CallContact(
                context.getString(R.string.conference),
                "",
                "",
                ""
            )
        )
        return
    }

    ensureBackgroundThread {
        val callContact = CallContact("", "", "", "")
        // A NullPointerException while reading call details yields a null handle, which produces
        // an empty CallContact.
        val handle = try {
            call?.details?.handle?.toString()
        } catch (e: NullPointerException) {
            null
        }

        if (handle == null) {
            callback(callContact)
            return@ensureBackgroundThread
        }

        // The handle is percent-decoded, so "tel:%2B15551234567" becomes "tel:+15551234567"; a
        // handle with any other scheme never reaches the callback.
        val uri = Uri.decode(handle)
        if (uri.startsWith("tel:")) {
            // The simplified number, such as "(650) 253-0000" when formatting is on, is compared
            // with each stored number trimmed but otherwise unformatted, so a match needs both in
            // the same format; all unmerged contacts are loaded on each call.
            val simplifiedNumber = uri.substringAfter("tel:").getSimplifiedFormat(phoneUtil)
            val contactsDao = DialerDao(context)

            // Find matching contact
            val contact = contactsDao.getUnMergedContacts().find { contact ->
                contact.phoneNumbers.any { it.number.trim() == simplifiedNumber }
            }
            // Without a match the name falls back to the simplified number, and photo and label to
            // empty strings.
            callContact.name = contact?.name ?: simplifiedNumber
            callContact.photoUri = contact?.photoUri ?: ""
            callContact.number = simplifiedNumber
            callContact.numberLabel = contact?.phoneLabel ?: ""
            callback(callContact)
        }
    }
}

/**
 * A String path shows the placeholder when PrefUtil.displayPhoto is off. Any other model type is
 * always loaded, with the placeholder only on error, and images are requested at 600×600 with
 * every disk-cache strategy on.
 */
fun Context.loadContactImage(imagePath: Any?, imageView: ImageView) {
    // Early return if context is an Activity and it's destroyed or finishing
    if (this is Activity) {
        if (isDestroyed || isFinishing) {
            Log.e("GlideError", "Attempted to load image for a destroyed activity")
            return
        }
    }
    val placeholderDrawable = ContextCompat.getDrawable(this, R.drawable.ic_profile_placeholder)

    when (imagePath) {
        is String -> {
            if (!PrefUtil.displayPhoto) {
                Glide.with(this)
                    .load(placeholderDrawable)
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .override(600, 600)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)

            } else {
                Glide.with(this)
                    .load(imagePath)
                    .override(600, 600)
                    .error(placeholderDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
            }

        }
        else -> {
            Glide.with(this)
                .load(imagePath)
                .override(600, 600)
                .error(placeholderDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)

        }
    }

}

/**
 * Returns the network country ISO in upper case, so "us" becomes "US". An empty value gives "US"
 * rather than the SIM country, because the SIM value is read only when the network value is null.
 * An exception also gives "US", and without phone-state permission the result is an empty string.
 */
fun Context.getCountryRegionFromPhone(): String {
    try {
        if (hasPermission(PERMISSION_READ_PHONE_STATE)) {
            val tel = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val networkCountry = tel.networkCountryIso
            val countryRegion: String = networkCountry ?: tel.simCountryIso
            return if (countryRegion.isNotEmpty()) {
                countryRegion.uppercase(Locale.ROOT)
            } else {
                "US"
            }
        }

    } catch (ex: java.lang.Exception) {
        D(AppExtTAG, "Country Code Exception => " + ex.localizedMessage)
        return "US"
    }
    return "".uppercase(Locale.ROOT)
}

/**
 * Returns the receiver unchanged when number formatting is off. Otherwise the region comes from
 * the number itself when it starts with '+', or from the saved default country
 * (PrefUtil.defCountryIso if none is saved), and the number is formatted in NATIONAL style: "+1
 * 650-253-0000" gives "(650) 253-0000". On failure the digits-only form comes back.
 */
fun String.getSimplifiedFormat(phoneUtil: PhoneNumberUtil): String {
    fun String.fallback() = if (PrefUtil.isDefCountrySaved) PrefUtil.defCountry.iso else PrefUtil.defCountryIso

    if (!PrefUtil.formatPhoneNumber) return this

    var number = this
    return try {
        val hasPlus = startsWith('+', ignoreCase = true)
        // Keeps digits and only a leading '+': "+1 (650) 253-0000" becomes "+16502530000".
        number = filter(Char::isDigit).let { if (hasPlus) "+$it" else it }

        val regionCode = if (number.startsWith("+")) {
            // If no region matches the number, the null check throws and the catch returns the
            // digits-only form.
            phoneUtil.getRegionCodeForNumber(phoneUtil.parse(number, null))!!
        } else {
            fallback()
        }

        phoneUtil.format(
            phoneUtil.parse(number, regionCode),
            PhoneNumberUtil.PhoneNumberFormat.NATIONAL
        )
    } catch (e: Exception) {
        D(AppExtTAG, "$this => ${e.localizedMessage}")
        number
    }
}

/**
 * Returns a new LiveData that starts false and is updated while lifecycle is active: false for a
 * null or empty list, otherwise one post per WorkInfo. Because postValue keeps only the latest
 * pending value, the result follows the last WorkInfo's SUCCEEDED state.
 */
fun LiveData<List<WorkInfo>>.observeWorker(lifecycle: LifecycleOwner): MutableLiveData<Boolean> {
    val data = MutableLiveData(false)
    observe(lifecycle) { workInfos ->
        if (workInfos == null || workInfos.isEmpty()) {
            data.postValue(false)
        } else {
            for (workInfo in workInfos) {
                if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                    data.postValue(true)
                } else {
                    data.postValue(false)
                }
            }
        }
    }
    return data
}


/**
 * Blocks on get() until the future completes, so it must not run on the main thread. Each pass
 * overwrites the flag, so only the last WorkInfo counts, true when it is RUNNING or ENQUEUED; an
 * empty list or a failed get() gives false.
 */
fun ListenableFuture<List<WorkInfo>>.isWorkerRunning(): Boolean {
    var isRunning = false
    try {
        val workInfoList = this.get()
        for (workInfo in workInfoList) {
            val state = workInfo.state
            isRunning = state == WorkInfo.State.RUNNING || state == WorkInfo.State.ENQUEUED
        }
    } catch (e: ExecutionException) {
        e.printStackTrace()
    } catch (e: InterruptedException) {
        e.printStackTrace()
    }
    return isRunning
}

/**
 * Paints the background as a solid oval, or a rectangle when drawRectangle is true. A 2 px stroke
 * in the half-transparent contrast colour is added only when the fill equals backgroundColor, or
 * when the fill is -2 on a white background, so the shape stays visible against its surroundings.
 */
fun ImageView.setFillWithStroke(fillColor: Int, backgroundColor: Int, drawRectangle: Boolean = false) {
    val backgroundDrawable = GradientDrawable().apply {
        shape = if (drawRectangle) GradientDrawable.RECTANGLE else GradientDrawable.OVAL
        setColor(fillColor)
    }

    background = backgroundDrawable

    if (backgroundColor == fillColor || (fillColor == -2 && backgroundColor == Color.WHITE)) {
        backgroundDrawable.setStroke(2, backgroundColor.getContrastColor().adjustAlpha(0.5f))
    }
}

/**
 * SRC_IN gives every drawn pixel the colour color while keeping its alpha, tinting the drawable in
 * one colour.
 */
fun Drawable.applyColorFilter(color: Int) = setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))

/**
 * Does nothing when the view has no drawable.
 */
fun ImageView.applyColorFilter(color: Int) {
    drawable?.applyColorFilter(color)
}
