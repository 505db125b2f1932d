/*
 * Handles the call notification's two broadcast actions through CallManager; any other action does
 * nothing.
 */
package com.cyrelix.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cyrelix.app.helpers.CallManager
import com.cyrelix.app.view.CallActivity

/**
 * Runs the call notification's accept and decline actions.
 */
class CallActionReceiver : BroadcastReceiver() {
    companion object {
        const val ACCEPT_CALL = "com.cyrelix.app.action.ACCEPT_CALL"
        const val DECLINE_CALL = "com.cyrelix.app.action.DECLINE_CALL"
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACCEPT_CALL -> {
                // Accepting also opens the call screen, started just before CallManager.accept();
                // declining only rejects and opens nothing.
                context.startActivity(CallActivity.getStartIntent(context))
                CallManager.accept()
            }
            DECLINE_CALL -> CallManager.reject()
        }
    }
}
