// Stand-in for OneSignal's com.onesignal.OneSignal (not served here; its notifications need Firebase
// Messaging). It registers with no server: initWithContext only keeps the context, and
// requestPermission asks nobody, answering whether notifications are already allowed.
package com.onesignal

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object OneSignal {

    private var appContext: Context? = null

    val notifications = Notifications()

    fun initWithContext(context: Context, appId: String) {
        appContext = context.applicationContext
    }

    class Notifications internal constructor() {
        /**
         * fallbackToSettings is ignored, so settings are never opened.
         */
        suspend fun requestPermission(fallbackToSettings: Boolean): Boolean {
            val context = appContext ?: return false
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
}
