/*
 * True only when the call is non-null and has the conference property.
 */
package com.cyrelix.app.utils

import android.telecom.Call

fun Call?.isConference(): Boolean = this?.details?.hasProperty(Call.Details.PROPERTY_CONFERENCE) == true
