/*
 * Runs the repository's contact fetch as a WorkManager job on the IO dispatcher, wrapped in
 * safeDatabaseCall. Any Throwable is logged and reported as a failure rather than a retry;
 * otherwise the job reports success.
 */
package com.cyrelix.app.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cyrelix.app.ext.D
import com.cyrelix.app.model.repository.DialerRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Syncs the phone's contacts into local storage in the background.
 */
@HiltWorker
class ContactsSyncWorker @AssistedInject constructor(
    private val dialerRepository: DialerRepository,
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) :
    CoroutineWorker(appContext, workerParams) {

    private val contactsWorkerTag = "contactsWorkerTag"

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext try {
            dialerRepository.safeDatabaseCall {
                dialerRepository.fetchContacts()
            }

            D(contactsWorkerTag, "Contacts Worker Succeed")
            // Reached only when the fetch inside safeDatabaseCall returns without throwing.
            Result.success()
        } catch (e: Throwable) {
            D(contactsWorkerTag, "Contacts Worker Exception: $e")
            Result.failure()
        }
    }
}
