/*
 * Persists app settings as typed Kotlin properties over one Paper book, each property bound to a
 * fixed key. Every getter goes through get, which reads with a default and returns null if the
 * read throws, and then applies a safe cast with an elvis fallback. As a result, a missing,
 * unreadable or wrong-typed entry resolves to that property's default. Every setter goes through
 * set, which drops null values. The temp-pro helpers store a timestamp and weekday pair that their
 * getters read back.
 */
package com.cyrelix.app.utils

import com.cyrelix.app.ext.D
import io.paperdb.Book
import io.paperdb.Paper
import java.util.Calendar

object PrefUtil {

    /**
     * All keys below live in this one book, and the key strings, not the property names, identify
     * stored data, so changing a key string orphans values users already saved.
     */
    private val prefBook = Paper.book("pref_dialer")

    fun contains(key: String): Boolean {
        return prefBook.contains(key)
    }

    /**
     * Paper returns defaultValue when the key is absent; the null returned after a failed read is
     * what lets each caller's elvis fallback take over.
     */
    private fun get(key: String, defaultValue: Any): Any? {
        try {
            return prefBook.read(key, defaultValue)
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * A null value is never written, so assigning null to a nullable property such as
     * remoteVersion leaves the stored value unchanged instead of clearing it. Write exceptions are
     * caught here, so callers never see them.
     */
    private fun set(key: String, prefValue: Any?) {
        if (prefValue != null) {
            try {
                prefBook.write(key, prefValue)
            } catch (e: Exception) {
                D("PrefUtilTag", "Exception => ${e.localizedMessage}")
            }
        }
    }

    var appStart: Boolean
        get() = get("app_start", false) as? Boolean? ?: false
        set(value) = set("app_start", value)

    var appSetuped: Boolean
        get() = get("app_setuped", false) as? Boolean? ?: false
        set(value) = set("app_setuped", value)

    /**
     * Both the absent-key default and the cast fallback build the same US Country, so an entry
     * stored with another type also resolves to it.
     */
    var defCountry: Country
        get() = get("def_country", defaultCountry) as? Country?
            ?: Country("US", "United States", "+1", "\uD83C\uDDFA\uD83C\uDDF8")
        set(value) = set("def_country", value)

    var isDefCountrySaved: Boolean
        get() = get("def_country_saved", false) as? Boolean? ?: false
        set(value) = set("def_country_saved", value)

    var isTempProActive: Boolean
        get() = get("is_temp_pro_active", false) as? Boolean? ?: false
        set(value) = set("is_temp_pro_active", value)

    var defCountryIso: String
        get() = get("def_country_iso", defaultCountry.iso) as? String?
            ?: defaultCountry.iso
        set(value) = set("def_country_iso", value)

    /**
     * An absent key yields the current time, so every read before the first write returns a
     * different, current value.
     */
    var updateReminderTime: Long
        get() = get(
            "update_reminder_time",
            System.currentTimeMillis()
        ) as? Long? ?: System.currentTimeMillis()
        set(value) = set("update_reminder_time", value)

    var appUpdateTime: Long
        get() = get("app_update_time", 0L) as? Long? ?: 0
        set(value) = set(
            "app_update_time",
            value
        )

    /**
     * The cast is to Int exactly, so an entry stored as another number type, such as a Long, falls
     * back to 0.
     */
    var appUpdateDialogShownTime: Int
        get() = get("app_update_dialog_time", 0) as? Int? ?: 0
        set(value) = set(
            "app_update_dialog_time",
            value
        )

    /**
     * The absent-key default is false, which the Long cast rejects, so this reads null until a
     * timestamp is stored; because set drops nulls, it cannot be reset to null through this
     * setter.
     */
    var proVersionTimestamp: Long?
        get() = get("pro_version_timestamp", false) as? Long?
        set(value) = set(
            "pro_version_timestamp",
            value
        )

    /**
     * The right swipe defaults to index 0 and the left to 1, so the two sides start with different
     * actions.
     */
    var rightSwipeActionIndex: Int
        get() = get("right_swipe_action_index", 0) as? Int? ?: 0
        set(value) = set(
            "right_swipe_action_index",
            value
        )

    var leftSwipeActionIndex: Int
        get() = get("left_swipe_action_index", 1) as? Int? ?: 1
        set(value) = set(
            "left_swipe_action_index",
            value
        )

    var defLanguageIndex: Int
        get() = get("def_language_index", 0) as? Int? ?: 0
        set(value) = set(
            "def_language_index",
            value
        )

    var defT9LanguageIndex: Int
        get() = get("def_t9_language_index", 0) as? Int? ?: 0
        set(value) = set(
            "def_t9_language_index",
            value
        )

    /**
     * Stored under filter_results_sorting_index, without a t9 prefix in the key.
     */
    var t9FilterResultsSortingIndex: Int
        get() = get("filter_results_sorting_index", 1) as? Int? ?: 1
        set(value) = set(
            "filter_results_sorting_index",
            value
        )

    var t9LanguageCode: String
        get() = get("t9_language_code", "en") as? String? ?: "en"
        set(value) = set(
            "t9_language_code",
            value
        )

    var defThemeIndex: Int
        get() = get("def_theme_index", 0) as? Int? ?: 0
        set(value) = set(
            "def_theme_index",
            value
        )

    var clickedThemeIndex: Int
        get() = get("clicked_theme_index", 0) as? Int? ?: 0
        set(value) = set(
            "clicked_theme_index",
            value
        )

    var defTextSizeIndex: Int
        get() = get("def_text_size_index", 1) as? Int? ?: 1
        set(value) = set(
            "def_text_size_index",
            value
        )

    var defFontFamilyIndex: Int
        get() = get("font_family_index", 0) as? Int? ?: 0
        set(value) = set(
            "font_family_index",
            value
        )

    var mergeNumber: Boolean
        get() = get("merge_number", true) as? Boolean? ?: true
        set(value) = set("merge_number", value)

    var displayPhoto: Boolean
        get() = get("display_photo", true) as? Boolean? ?: true
        set(value) = set("display_photo", value)

    var formatPhoneNumber: Boolean
        get() = get("format_phone_number", true) as? Boolean? ?: true
        set(value) = set("format_phone_number", value)

    var showCountMergedCalls: Boolean
        get() = get("show_count_merged_calls", true) as? Boolean? ?: true
        set(value) = set("show_count_merged_calls", value)

    var hapticFeedback: Boolean
        get() = get("haptic_feedback", true) as? Boolean? ?: true
        set(value) = set("haptic_feedback", value)

    var fetchRecentCalls: Boolean
        get() = get("fetch_recent_calls", true) as? Boolean? ?: true
        set(value) = set("fetch_recent_calls", value)

    /**
     * Reads null only when the stored entry is not a String or the read fails; an absent key gives
     * the fixed default.
     */
    var remoteVersion: String?
        get() = get("remote_version", "22.1.2") as? String?
        set(value) = set(
            "remote_version",
            value
        )

    var prefCountry: String
        get() = get("def_user_country", "Pakistan") as? String? ?: "Pakistan"
        set(value) = set("def_user_country", value)

    var isUserConfigSaved: Boolean
        get() = get("is_user_config_saved", false) as? Boolean? ?: false
        set(value) = set("is_user_config_saved", value)

    var alwaysShowFullscreen: Boolean
        get() = get("always_show_full_screen", true) as? Boolean? ?: true
        set(value) = set("always_show_full_screen", value)

    var blockHiddenNumbers: Boolean
        get() = get("block_hidden_numbers", false) as? Boolean? ?: false
        set(value) = set("block_hidden_numbers", value)

    var blockUnknownNumbers: Boolean
        get() = get("block_unknown_numbers", false) as? Boolean? ?: false
        set(value) = set("block_unknown_numbers", value)

    var prefCountryCode: String
        get() = get("def_user_country_code", "PK") as? String? ?: "PK"
        set(value) = set("def_user_country_code", value)

    var prefRegion: String
        get() = get("def_user_region", "PB") as? String? ?: "PB"
        set(value) = set("def_user_region", value)

    var prefTimeZone: String
        get() = get("def_time_zone", "Karachi") as? String? ?: "Karachi"
        set(value) = set("def_time_zone", value)

    /**
     * This is a getter, so each access builds a new Country instance.
     */
    private val defaultCountry: Country
        get() = Country("US", "United States", "+1", "\uD83C\uDDFA\uD83C\uDDF8")

    /**
     * Records the start moment from TimeUtil and the weekday it fell on, under the two keys that
     * getTempProForHours and getTempProDayForHours read back.
     */
    fun startTempProForHours() {
        val currentTimeForHours: Long = TimeUtil.getCurrentMilliSecondsForHours()
        set("temp_pro_time_for_hours", currentTimeForHours)

        // Date.toString begins with the weekday abbreviation, which the next step extracts.
        val date = Calendar.getInstance().time.toString()

        // Keep only the leading letters, i.e. the weekday abbreviation
        val current = date.takeWhile { it.isLetter() }

        set("temp_pro_day_for_hours", current)
    }

    /**
     * Before startTempProForHours has run, this returns the current milliseconds from TimeUtil.
     */
    fun getTempProForHours(): Long {
        return get("temp_pro_time_for_hours", TimeUtil.getCurrentMilliSeconds()) as Long
    }

    /**
     * Defaults to Mon when no day was stored; the safe cast gives null for a non-String entry.
     */
    fun getTempProDayForHours(): String? {
        return get("temp_pro_day_for_hours", "Mon") as? String
    }

}
