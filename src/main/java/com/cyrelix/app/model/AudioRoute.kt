/*
 * Maps Telecom route constants to enum entries, each with a label resource to show for that route.
 */
package com.cyrelix.app.model

import android.telecom.CallAudioState
import androidx.annotation.StringRes
import com.cyrelix.app.R

/**
 * The audio routes of a call, keyed by CallAudioState's ROUTE_ constants.
 */
enum class AudioRoute(val route: Int, @StringRes val stringRes: Int) {
    SPEAKER(CallAudioState.ROUTE_SPEAKER, R.string.audio_route_speaker),
    EARPIECE(CallAudioState.ROUTE_EARPIECE, R.string.audio_route_earpiece),
    BLUETOOTH(CallAudioState.ROUTE_BLUETOOTH, R.string.audio_route_bluetooth),
    WIRED_HEADSET(CallAudioState.ROUTE_WIRED_HEADSET, R.string.audio_route_wired_headset),
    WIRED_OR_EARPIECE(CallAudioState.ROUTE_WIRED_OR_EARPIECE, R.string.audio_route_wired_or_earpiece);

    companion object {
        /**
         * Gives null when route is null or equals none of the five constants.
         */
        fun fromRoute(route: Int?) = values().firstOrNull { it.route == route }
    }
}
