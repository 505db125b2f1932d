/*
 * Builds the call history shown for one contact or number from call-log rows no older than the
 * bound from getDateFromPreviousDays(30). Saved contacts are queried by name and number, and
 * others by number alone, both newest first. Each kept row becomes a CallHistory with a simplified
 * number, SIM index, formatted date, label and status text. Any exception is logged, and the rows
 * collected before it are still returned.
 */
package com.cyrelix.app.model.repository

import android.provider.CallLog
import android.provider.CallLog.Calls
import com.cyrelix.app.R
import com.cyrelix.app.ext.D
import com.cyrelix.app.ext.getAvailableSIMCardLabels
import com.cyrelix.app.ext.getDateFromPreviousDays
import com.cyrelix.app.ext.getFormattedDate
import com.cyrelix.app.ext.getFormattedDuration
import com.cyrelix.app.ext.getIntValue
import com.cyrelix.app.ext.getLongValue
import com.cyrelix.app.ext.getNameAndNumberCursor
import com.cyrelix.app.ext.getNumberCursor
import com.cyrelix.app.ext.getSimplifiedFormat
import com.cyrelix.app.ext.getStringValue
import com.cyrelix.app.model.CallHistory
import com.cyrelix.app.utils.TimeUtil

fun DialerRepository.fetchCallLogsHistoryByName(
    isContactSaved: Boolean,
    contactName: String,
    phoneNo: String
): ArrayList<CallHistory> {
    val callHistory = ArrayList<CallHistory>()
    // Lower date bound passed to both queries, so older calls are never read.
    val minDate = getDateFromPreviousDays(30)
    try {
        if (isContactSaved) {
            // The "date DESC" order matters because the same-second check below only compares each
            // row with the row just before it.
            context.getNameAndNumberCursor(minDate, contactName, phoneNo, "date DESC")
        } else {
            context.getNumberCursor(minDate, phoneNo, "date DESC")
        }?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Starting at 0 means the first row is always kept, unless its own second is also
                // 0.
                var previousItemDate = 0
                // Kotlin's continue in a do-while still runs the moveToNext check, so a row
                // without a number is skipped rather than ending the loop.
                do {
                    val number =
                        cursor.getStringValue(CallLog.Calls.NUMBER) ?: continue
                    val formattedNumber = number.getSimplifiedFormat(phoneUtil)
                    val id = cursor.getIntValue(CallLog.Calls._ID)
                    val subscriptionId =
                        cursor.getStringValue(CallLog.Calls.PHONE_ACCOUNT_ID)
                    // Maps each SIM's phone account handle id to its label id. The result is -1
                    // when the row's account id is null or matches no SIM.
                    val subscriptionNumber = context.getAvailableSIMCardLabels()
                        .associateBy({ it.handle.id }, { it.id })
                        .get(subscriptionId) ?: -1
                    // The value is truncated to whole seconds. For example, 5123 ms and 5900 ms
                    // both give 5, so the second of those adjacent rows is dropped.
                    val currentItemDate = (cursor.getLongValue(CallLog.Calls.DATE) / 1000).toInt()
                    // Only the first entry per second is kept
                    if (previousItemDate != currentItemDate) {
                        previousItemDate = currentItemDate
                        // The date is rebuilt from whole seconds, so the sub-second part never
                        // reaches the formatted date.
                        val date = (previousItemDate * 1000L).getFormattedDate()
                        var numberLabel =
                            cursor.getStringValue(CallLog.Calls.CACHED_NUMBER_LABEL)
                        val type = cursor.getIntValue(CallLog.Calls.TYPE)
                        val duration = cursor.getIntValue(CallLog.Calls.DURATION)
                            .getFormattedDuration()
                        // Outgoing calls with an empty duration read as not answered. Missed calls
                        // read as missed. Every other type reads as rejected when the duration is
                        // empty, and as incoming with its duration otherwise.
                        val callStatus = when (type) {
                            Calls.OUTGOING_TYPE -> {
                                if (TimeUtil.isTimeEmpty(duration)) {
                                    context.getString(R.string.not_answered)
                                } else {
                                    context.getString(R.string.outgoing, duration)
                                }
                            }

                            Calls.MISSED_TYPE -> {
                                context.getString(R.string.missed)
                            }

                            else -> {
                                if (TimeUtil.isTimeEmpty(duration)) {
                                    context.getString(R.string.rejected)
                                } else {
                                    context.getString(R.string.incoming, duration)
                                }
                            }
                        }
                        // When the call log has no cached label, it is looked up from the
                        // simplified number.
                        if (numberLabel.isNullOrEmpty()) {
                            numberLabel = getContactLabelFromNumber(formattedNumber)
                        }
                        callHistory.add(
                            CallHistory(
                                id,
                                formattedNumber,
                                number,
                                numberLabel,
                                type,
                                subscriptionNumber,
                                date,
                                callStatus
                            )
                        )
                    }
                } while (cursor.moveToNext())
            }
        }
    } catch (e: Exception) {
        D(repoTAG, "CallLogException => ${e.localizedMessage}")
    }
    return callHistory
}
