/*
 * Callback contract for call updates: state changes, audio-route changes and primary-call
 * switches.
 */
package com.cyrelix.app.helpers

import android.telecom.Call
import com.cyrelix.app.model.AudioRoute

interface CallManagerListener {
    fun onStateChanged()

    fun onAudioStateChanged(audioState: AudioRoute)

    fun onPrimaryCallChanged(call: Call)
}
