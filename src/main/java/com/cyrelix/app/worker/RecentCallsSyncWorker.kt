/*
 * Fetches recent calls in the background on the IO dispatcher through the repository's
 * safeDatabaseCall wrapper. It logs the outcome and reports it to WorkManager as success or
 * failure.
 */
package com.cyrelix.app.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.cyrelix.app.ext.D
import com.cyrelix.app.model.repository.DialerRepository
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Syncs recent calls in the background.
 */
@HiltWorker
class RecentCallsSyncWorker @AssistedInject constructor(
    private val dialerRepository: DialerRepository,
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Log tag shared by the success and failure messages, so both entries can be filtered
     * together.
     */
    private val recentCallsWorkerTag = "recentCallsWorkerTag"
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        // Any Throwable from the wrapped fetch becomes Result.failure(), so WorkManager marks this
        // run failed instead of scheduling a retry.
        return@withContext try {
            dialerRepository.safeDatabaseCall {
                dialerRepository.fetchRecent()
            }

            D(recentCallsWorkerTag, "Recent Calls Worker Succeed")
            Result.success()
        } catch (e: Throwable) {
            D(recentCallsWorkerTag, "Recent Calls Worker Exception: $e")
            Result.failure()
        }
    }
}
