package com.cyrelix.app.helpers

import android.annotation.SuppressLint
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.telecom.VideoProfile
import com.cyrelix.app.model.AudioRoute
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the calls CallService is given and tells its listeners of state, audio route and
 * primary-call changes. The primary call is the one the call screen shows.
 */
@Suppress("DEPRECATION")
object CallManager {
    /**
     * The service stays referenced from this object until this is set back to null.
     */
    @SuppressLint("StaticFieldLeak")
    var inCallService: InCallService? = null
    /**
     * Listeners are copy-on-write, so one may add or remove listeners while being notified.
     */
    private val calls = mutableListOf<Call>()
    private var call: Call? = null
    private val listeners = CopyOnWriteArraySet<CallManagerListener>()

    /**
     * One callback is shared by every call; any change recomputes the primary call.
     */
    private val callback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) = updateState()

        override fun onDetailsChanged(call: Call, details: Call.Details) = updateState()

        override fun onChildrenChanged(call: Call, children: List<Call>) = updateState()

        override fun onParentChanged(call: Call, parent: Call?) = updateState()
    }

    fun onCallAdded(call: Call) {
        calls.add(call)
        call.registerCallback(callback)
        updateState()
    }

    fun onCallRemoved(call: Call) {
        calls.remove(call)
        // Unregistering stops a removed call from triggering updates.
        call.unregisterCallback(callback)
        updateState()
    }

    fun onAudioStateChanged(audioState: CallAudioState?) {
        // A null or unknown route is not passed on.
        val route = AudioRoute.fromRoute(audioState?.route) ?: return
        listeners.forEach { it.onAudioStateChanged(route) }
    }

    fun addListener(listener: CallManagerListener) = listeners.add(listener)

    fun removeListener(listener: CallManagerListener) = listeners.remove(listener)

    fun getPrimaryCall(): Call? = call

    /**
     * No primary call reads as disconnected.
     */
    fun getState(): Int = call?.state ?: Call.STATE_DISCONNECTED

    /**
     * The members of the primary call when it is a conference, else an empty list.
     */
    fun getConferenceCalls(): List<Call> = call?.children ?: emptyList()

    fun getCallAudioRoute(): AudioRoute? = AudioRoute.fromRoute(inCallService?.callAudioState?.route)

    fun isMuted(): Boolean = inCallService?.callAudioState?.isMuted == true

    fun accept() {
        call?.answer(VideoProfile.STATE_AUDIO_ONLY)
    }

    /**
     * Declines a ringing call and hangs up any other.
     */
    fun reject() {
        val call = call ?: return
        if (call.state == Call.STATE_RINGING) {
            call.reject(false, null)
        } else {
            call.disconnect()
        }
    }

    /**
     * Returns true when the call is put on hold, false when it is resumed.
     */
    fun toggleHold(): Boolean {
        // Any state other than holding, ringing and dialing included, asks for hold.
        val isOnHold = getState() == Call.STATE_HOLDING
        if (isOnHold) {
            call?.unhold()
        } else {
            call?.hold()
        }
        // The requested state, before telecom confirms it.
        return !isOnHold
    }

    fun setMuted(muted: Boolean) {
        inCallService?.setMuted(muted)
    }

    fun setAudioRoute(route: Int) {
        inCallService?.setAudioRoute(route)
    }

    fun splitFromConference(call: Call) {
        call.splitFromConference()
    }

    fun endConferenceMember(call: Call) {
        call.disconnect()
    }

    /**
     * A ringing call comes first, then a dialing, connecting or active one, then any other call
     * that is not a conference member, a disconnected one last.
     */
    private fun updateState() {
        // Conference members are never primary; their conference call is.
        val topCalls = calls.filter { it.parent == null }
        val primary = topCalls.firstOrNull { it.state == Call.STATE_RINGING }
            ?: topCalls.firstOrNull {
                it.state == Call.STATE_DIALING || it.state == Call.STATE_CONNECTING ||
                    it.state == Call.STATE_ACTIVE
            }
            ?: topCalls.firstOrNull { it.state != Call.STATE_DISCONNECTED }
            ?: topCalls.firstOrNull()
        // onPrimaryCallChanged only fires for a new non-null call, always before onStateChanged;
        // when the primary becomes null, listeners only get onStateChanged.
        val changed = primary != call
        call = primary
        listeners.forEach {
            if (changed && primary != null) {
                it.onPrimaryCallChanged(primary)
            }
            it.onStateChanged()
        }
    }
}
