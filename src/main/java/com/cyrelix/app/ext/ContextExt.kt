package com.cyrelix.app.ext

import android.annotation.SuppressLint
import android.app.role.RoleManager
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds
import android.text.Editable
import android.text.TextWatcher
import com.cyrelix.app.R
import com.cyrelix.app.model.SIMAccount
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.utils.TimeUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The callback gets the field's text after every change.
 */
fun getTextChangeListener(afterTextChanged: (Editable?) -> Unit) = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        afterTextChanged.invoke(s)
    }
}

/**
 * From Q on the dialer role decides; before that, the telecom default dialer package.
 */
fun isDefaultDialer(context: Context): Boolean {
    return if (isQPlus()) {
        // getSystemService may return null; the role must be both available and held.
        val roleManager = context.getSystemService(RoleManager::class.java)
        roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_DIALER) &&
                roleManager.isRoleHeld(RoleManager.ROLE_DIALER)
    } else {
        context.telecomManager.defaultDialerPackage == context.packageName
    }
}

const val TEMP_PRO_HOURS = 24

/**
 * Hours left of the 24-hour temp pro started at startTime, e.g. "5 hours left". Once none are
 * left, temp pro is switched off.
 */
fun tempHoursLeft(context: Context, startTime: Long): String {
    // Integer division truncates, so 90 minutes gives 1 hour passed and 23 left. A start in the
    // future gives a negative count, which coerceIn caps at 24 left.
    val hoursPassed = ((TimeUtil.getCurrentMilliSeconds() - startTime) / TimeUtil.HOUR_MILLIS).toInt()
    val hoursLeft = (TEMP_PRO_HOURS - hoursPassed).coerceIn(0, TEMP_PRO_HOURS)
    // The flag is only cleared while still set, so the log and the write happen once per expiry.
    if (hoursLeft == 0 && PrefUtil.isTempProActive) {
        PrefUtil.isTempProActive = false
        DPRO("Temp pro expired")
    }
    // hoursLeft both picks the plural form and fills in the number.
    return context.resources.getQuantityString(R.plurals.hours_left, hoursLeft, hoursLeft)
}

/**
 * Whole days passed since the given time, when an update was first seen; negative if the clock
 * went back.
 */
fun appUpdateDaysLeft(updateTime: Long): Int {
    return ((TimeUtil.getCurrentMilliSecondsForHours() - updateTime) / TimeUtil.DAY_MILLIS).toInt()
}

/**
 * A relative time such as "5 minutes ago" for a time in milliseconds (seconds are accepted too).
 * Null for a time in the future or not set.
 */
fun getTimeAgo(context: Context, time: Long): String? {
    var timeMillis = time
    // Values below 10^12 are taken as seconds and scaled to milliseconds.
    if (timeMillis < 1000000000000L) {
        timeMillis *= 1000
    }
    val now = TimeUtil.getCurrentMilliSeconds()
    // An unset time (0 or negative) and a future time give null.
    if (timeMillis > now || timeMillis <= 0) {
        return null
    }

    val diff = now - timeMillis
    return when {
        diff < TimeUtil.MINUTE_MILLIS -> context.getString(R.string.just_now)
        diff < 2 * TimeUtil.MINUTE_MILLIS -> context.getString(R.string.a_minute_ago)
        // Whole minutes, e.g. a diff of 7.5 minutes reads "7"; from 50 to 89 minutes it reads "an
        // hour ago".
        diff < 50 * TimeUtil.MINUTE_MILLIS -> context.getString(R.string.some_min_ago, (diff / TimeUtil.MINUTE_MILLIS).toString())
        diff < 90 * TimeUtil.MINUTE_MILLIS -> context.getString(R.string.an_hour_ago)
        // From 90 minutes on, whole hours, e.g. 100 minutes gives 1.
        diff < 24 * TimeUtil.HOUR_MILLIS -> context.getString(R.string.some_hr_ago, (diff / TimeUtil.HOUR_MILLIS).toString())
        // Between 24 and 48 hours reads "yesterday", whatever the calendar day.
        diff < 48 * TimeUtil.HOUR_MILLIS -> context.getString(R.string.yesterday)
        else -> context.getString(R.string.some_days_ago, (diff / TimeUtil.DAY_MILLIS).toString())
    }
}

/**
 * Milliseconds as date and time, e.g. "05 Jan 2026, 09:30 PM".
 */
fun Long.getFormattedDate(): String {
    // A new formatter per call, since SimpleDateFormat is not thread-safe.
    return SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(this))
}

/**
 * Seconds as "mm:ss", or "hh:mm:ss" from one hour on; 0 gives "00:00".
 */
fun Int.getFormattedDuration(): String {
    // E.g. 3725 gives "01:02:05" and 125 gives "02:05"; minutes stay below 60 because hours take
    // the rest.
    val hours = this / 3600
    val minutes = this % 3600 / 60
    val seconds = this % 60
    return if (hours > 0) {
        String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }
}

/**
 * The moment the given number of days ago, in epoch milliseconds, as a query argument.
 */
fun getDateFromPreviousDays(days: Int): String {
    return (TimeUtil.getCurrentMilliSeconds() - days * TimeUtil.DAY_MILLIS).toString()
}

/**
 * The text for a phone number type; a custom type shows its own label.
 */
fun Context.getPhoneNumberLabel(phoneType: Int, label: String?): String {
    return if (phoneType == CommonDataKinds.BaseTypes.TYPE_CUSTOM) {
        // A custom type without a label gives "".
        label ?: ""
    } else {
        getString(
            when (phoneType) {
                CommonDataKinds.Phone.TYPE_MOBILE -> R.string.mobile
                CommonDataKinds.Phone.TYPE_HOME -> R.string.home
                CommonDataKinds.Phone.TYPE_WORK -> R.string.work
                CommonDataKinds.Phone.TYPE_MAIN -> R.string.main_number
                CommonDataKinds.Phone.TYPE_FAX_WORK -> R.string.work_fax
                CommonDataKinds.Phone.TYPE_FAX_HOME -> R.string.home_fax
                CommonDataKinds.Phone.TYPE_PAGER -> R.string.pager
                else -> R.string.other
            }
        )
    }
}

/**
 * The call-capable phone accounts in telecom's order, numbered from 1; the label carries the SIM's
 * number when telecom knows it. Empty without the permission.
 */
@SuppressLint("MissingPermission")
fun Context.getAvailableSIMCardLabels(): ArrayList<SIMAccount> {
    val simAccounts = ArrayList<SIMAccount>()
    try {
        telecomManager.callCapablePhoneAccounts.forEachIndexed { index, accountHandle ->
            val phoneAccount = telecomManager.getPhoneAccount(accountHandle)
            var label = phoneAccount?.label?.toString() ?: ""
            var address = phoneAccount?.address?.toString() ?: ""
            // Only a "tel:" address with a number is decoded and appended, e.g. "%2B1555" becomes
            // "+1555", giving "SIM 1 (+1555)".
            if (address.startsWith("tel:") && address.substringAfter("tel:").isNotEmpty()) {
                address = Uri.decode(address.substringAfter("tel:"))
                label += " ($address)"
            }
            // Without a "tel:" prefix the address is kept as it is; a bare "tel:" gives "".
            simAccounts.add(SIMAccount(index + 1, accountHandle, label, address.substringAfter("tel:")))
        }
    } catch (e: Exception) {
        // A failure part way keeps the accounts already added.
        D(AppExtTAG, "SIM labels : " + e.localizedMessage)
    }
    return simAccounts
}

/**
 * Dark grey on light colours and white on dark ones, by perceived brightness.
 */
fun Int.getContrastColor(): Int {
    // Weights out of 1000 on 0..255 channels: yellow (255,255,0) gives 225, so dark grey; blue
    // (0,0,255) gives 29, so white. Alpha is ignored.
    val y = (299 * Color.red(this) + 587 * Color.green(this) + 114 * Color.blue(this)) / 1000
    return if (y >= 149 && this != Color.BLACK) 0xFF333333.toInt() else Color.WHITE
}
