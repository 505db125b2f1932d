package com.cyrelix.app.utils

import java.util.Calendar

object TimeUtil {
    const val SECOND_MILLIS = 1000L
    /**
     * Each unit builds on the one before it as a Long, e.g. DAY_MILLIS = 24 * 60 * 60 * 1000 =
     * 86,400,000.
     */
    const val MINUTE_MILLIS = 60 * SECOND_MILLIS
    const val HOUR_MILLIS = 60 * MINUTE_MILLIS
    const val DAY_MILLIS = 24 * HOUR_MILLIS

    fun getCurrentMilliSeconds(): Long = System.currentTimeMillis()

    /**
     * The current time cut to the start of its hour, e.g. 14:37:12 gives 14:00:00.
     */
    fun getCurrentMilliSecondsForHours(): Long {
        // Calendar.getInstance uses the default time zone, so this is the start of the local hour.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * True for a formatted duration of no time, such as "00:00", or for no duration at all.
     */
    fun isTimeEmpty(duration: String?): Boolean {
        // Non-digits such as ':' are ignored, so "00:00" is empty and "00:01" is not. A string
        // with no digits also counts as empty.
        return duration.isNullOrBlank() || duration.all { it == '0' || !it.isDigit() }
    }
}
