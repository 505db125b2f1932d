/*
 * Schedules one contacts sync run through WorkManager from a background coroutine. Callers return
 * at once, and any exception while reaching or enqueuing into WorkManager is caught instead of
 * thrown.
 */
package com.cyrelix.app.utils

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.cyrelix.app.app.DialerApp
import com.cyrelix.app.ext.D
import com.cyrelix.app.worker.ContactsSyncWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SafeWorkInitializer {
    fun enqueueContactsWorker(context: Context) {
        // This scope is created here and is not tied to any lifecycle, so the launch can outlive
        // the caller.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // Using applicationContext keeps the coroutine from holding on to an Activity or
                // Service.
                WorkManager.getInstance(context.applicationContext).let {
                    // REPLACE cancels any pending or running work under the same unique name and
                    // enqueues this request, so repeated calls leave one request queued.
                    it.enqueueUniqueWork(
                        DialerApp.TAG_CONTACTS_SYNC_WORKER,
                        ExistingWorkPolicy.REPLACE,
                        OneTimeWorkRequest.Builder(ContactsSyncWorker::class.java)
                            .addTag(DialerApp.TAG_CONTACTS_SYNC_WORKER)
                            .build()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                D(DialerApp.applicationTAG, "Exception => ${e.localizedMessage}")
            }
        }
    }
}
