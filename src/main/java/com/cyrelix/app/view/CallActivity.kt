/*
 * Drives the in-call screen from CallManager, which it both reads and listens to: onCreate wires
 * the buttons, registers as a CallManagerListener and draws the first state, and onDestroy
 * unregisters. The listener callbacks lead to three refreshers, one for the caller's name and
 * picture, one for the call state and one for the mute and speaker icons. Buttons act on
 * CallManager only, the screen redraws from what CallManager reports back, and it finishes once
 * there is no primary call or that call has disconnected.
 */
package com.cyrelix.app.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telecom.Call
import android.telecom.CallAudioState
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrelix.app.R
import com.cyrelix.app.base.KBaseActivity
import com.cyrelix.app.base.KRVAdapter
import com.cyrelix.app.databinding.ActivityCallBinding
import com.cyrelix.app.databinding.ItemConferenceCallBinding
import com.cyrelix.app.ext.CallContactAvatarHelper
import com.cyrelix.app.ext.beVisibleIf
import com.cyrelix.app.ext.getCallContact
import com.cyrelix.app.helpers.CallManager
import com.cyrelix.app.helpers.CallManagerListener
import com.cyrelix.app.model.AudioRoute
import com.cyrelix.app.utils.isConference
import dagger.hilt.android.AndroidEntryPoint

/**
 * The in-call screen for CallManager's primary call: the caller, the call state, answer and
 * decline while ringing, then end, mute, speaker and hold, and a conference's members.
 */
@AndroidEntryPoint(KBaseActivity::class)
class CallActivity : Hilt_CallActivity<ActivityCallBinding>(), CallManagerListener {

    companion object {
        /**
         * The new-task flag is needed when this intent is started from a context that is not an
         * activity, such as a service.
         */
        fun getStartIntent(context: Context): Intent =
            Intent(context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private val callContactAvatarHelper by lazy { CallContactAvatarHelper(this) }

    override fun getViewBinding() = ActivityCallBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no primary call there is nothing to show, so the screen closes before any listener
        // is registered or any view is filled.
        val call = CallManager.getPrimaryCall()
        if (call == null) {
            finish()
            return
        }
        // Buttons are wired before the first updateState, which can itself finish the screen if
        // the call has already disconnected.
        initButtons()
        CallManager.addListener(this)
        updateCallContactInfo(call)
        updateState()
        updateAudioButtons()
    }

    override fun onDestroy() {
        super.onDestroy()
        CallManager.removeListener(this)
    }

    private fun initButtons() = binding.apply {
        callAccept.setOnClickListener { CallManager.accept() }
        callDecline.setOnClickListener { CallManager.reject() }
        // Ending an ongoing call goes through the same CallManager.reject as declining a ringing
        // one.
        callEnd.setOnClickListener { CallManager.reject() }
        callToggleMicrophone.setOnClickListener {
            // The icons are redrawn from CallManager's reported mute state right after the change,
            // not from the tapped button.
            CallManager.setMuted(!CallManager.isMuted())
            updateAudioButtons()
        }
        callToggleSpeaker.setOnClickListener {
            val isSpeakerOn = CallManager.getCallAudioRoute() == AudioRoute.SPEAKER
            // Any route other than speaker, such as Bluetooth, counts as off here, so a tap from
            // it moves audio to the speaker; from the speaker it goes to wired headset or
            // earpiece.
            CallManager.setAudioRoute(
                if (isSpeakerOn) CallAudioState.ROUTE_WIRED_OR_EARPIECE else CallAudioState.ROUTE_SPEAKER
            )
            updateAudioButtons()
        }
        // No icon is changed here; the hold icon follows when CallManager reports the new state
        // through onStateChanged.
        callToggleHold.setOnClickListener { CallManager.toggleHold() }
        recyclerView.layoutManager = LinearLayoutManager(this@CallActivity)
    }

    override fun onStateChanged() {
        updateState()
    }

    override fun onAudioStateChanged(audioState: AudioRoute) {
        updateAudioButtons()
    }

    override fun onPrimaryCallChanged(call: Call) {
        updateCallContactInfo(call)
    }

    private fun updateCallContactInfo(call: Call) {
        // The avatar is built where the callback runs; only the view updates go through
        // runOnUiThread, and they are skipped if the screen is finishing or destroyed by then.
        getCallContact(applicationContext, call) { callContact ->
            val avatar = callContactAvatarHelper.getCallContactAvatar(callContact)
            runOnUiThread {
                if (isDestroyed || isFinishing) {
                    return@runOnUiThread
                }
                binding.callerNameLabel.text =
                    callContact.name.ifEmpty { getString(R.string.unknown_caller) }
                binding.callerNumber.text = callContact.number
                // The number line is hidden when it is empty or equal to the name, e.g. name "555
                // 0100" and number "555 0100" show the digits once.
                binding.callerNumber.beVisibleIf(
                    callContact.number.isNotEmpty() && callContact.number != callContact.name
                )
                if (avatar != null) {
                    binding.callerAvatar.setImageBitmap(avatar)
                } else {
                    binding.callerAvatar.setImageResource(R.drawable.ic_profile_placeholder)
                }
            }
        }
    }

    private fun updateState() {
        val call = CallManager.getPrimaryCall()
        val state = CallManager.getState()
        // Every state change passes through here, so a missing call or a disconnected state closes
        // the screen at whatever point it happens.
        if (call == null || state == Call.STATE_DISCONNECTED) {
            finish()
            return
        }

        val isRinging = state == Call.STATE_RINGING
        binding.incomingCallHolder.beVisibleIf(isRinging)
        binding.ongoingCallHolder.beVisibleIf(!isRinging)
        binding.callStatusLabel.setText(
            when (state) {
                Call.STATE_RINGING -> R.string.is_calling
                Call.STATE_DIALING, Call.STATE_CONNECTING -> R.string.dialing
                Call.STATE_HOLDING -> R.string.call_on_hold
                Call.STATE_DISCONNECTING -> R.string.call_ending
                else -> R.string.ongoing_call
            }
        )

        val isOnHold = state == Call.STATE_HOLDING
        // On hold the button shows play and reads as resume, so it always names the action a tap
        // will take.
        binding.callToggleHold.setImageResource(if (isOnHold) R.drawable.ic_play_vector else R.drawable.ic_pause_vector)
        binding.callToggleHold.contentDescription =
            getString(if (isOnHold) R.string.resume_call else R.string.hold_call)

        val isConference = call.isConference()
        binding.recyclerView.beVisibleIf(isConference)
        if (isConference) {
            // Each state change sets a new adapter over a copy of CallManager's conference list,
            // so later changes to that list reach the rows only on the next state change.
            binding.recyclerView.adapter = ConferenceCallsAdapter(ArrayList(CallManager.getConferenceCalls()))
        }
    }

    private fun updateAudioButtons() {
        val isMuted = CallManager.isMuted()
        binding.callToggleMicrophone.apply {
            setImageResource(if (isMuted) R.drawable.ic_microphone_off_vector else R.drawable.ic_microphone_vector)
            contentDescription =
                getString(if (isMuted) R.string.turn_microphone_on else R.string.turn_microphone_off)
        }

        // Only the speaker route counts as on; earpiece, wired headset and any other route draw
        // the speaker-off icon.
        val isSpeakerOn = CallManager.getCallAudioRoute() == AudioRoute.SPEAKER
        binding.callToggleSpeaker.apply {
            setImageResource(if (isSpeakerOn) R.drawable.ic_volume_up_vector else R.drawable.ic_volume_down_vector)
            contentDescription =
                getString(if (isSpeakerOn) R.string.turn_speaker_off else R.string.turn_speaker_on)
        }
    }

    inner class ConferenceCallsAdapter(calls: ArrayList<Call>) :
        KRVAdapter<ItemConferenceCallBinding, Call>(calls) {

        override fun getInflater(parent: ViewGroup, viewType: Int) =
            ItemConferenceCallBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun onBind(binder: KRVAdapter<ItemConferenceCallBinding, Call>.Binder) {
            val call = binder.item
            binder.binding.apply {
                // The placeholder is set first so a reused row never shows the previous member's
                // picture while this member's contact loads.
                itemConferenceCallImage.setImageResource(R.drawable.ic_profile_placeholder)
                getCallContact(applicationContext, call) { callContact ->
                    val avatar = callContactAvatarHelper.getCallContactAvatar(callContact)
                    runOnUiThread {
                        itemConferenceCallName.text =
                            callContact.name.ifEmpty { getString(R.string.unknown_caller) }
                        if (avatar != null) {
                            itemConferenceCallImage.setImageBitmap(avatar)
                        }
                    }
                }
                itemConferenceCallSplit.setImageResource(R.drawable.ic_call_split_vector)
                itemConferenceCallEnd.setImageResource(R.drawable.ic_call_end)
                // Each member row acts on its own Call object through CallManager, leaving the
                // other members untouched.
                itemConferenceCallSplit.setOnClickListener { CallManager.splitFromConference(call) }
                itemConferenceCallEnd.setOnClickListener { CallManager.endConferenceMember(call) }
            }
        }
    }
}
