/*
 * Reloads the dialer's call logs through the view model whenever the observed content changes; the
 * given handler decides which thread runs onChange.
 */
package com.cyrelix.app.observer

import android.database.ContentObserver
import android.os.Handler
import android.util.Log

import com.cyrelix.app.viewmodel.DialerViewModel

class CallLogObserver(handler: Handler,private val viewModel : DialerViewModel) : ContentObserver(handler) {


    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        Log.d("SPSPSPSPS", "onChange: $selfChange")
       viewModel.loadCallLogs()
    }
}
