/*
 * Hides the given progress bar, then empties the recent calls list by submitting null to its
 * adapter.
 */
package com.cyrelix.app.ext

import android.widget.ProgressBar

import com.cyrelix.app.adapter.RecentCallsAdapter

internal suspend fun ProgressBar.hideProgressAndClearCalls(progressBar: ProgressBar, recentCallsAdapter: RecentCallsAdapter) {
    progressBar.visible(false)
    recentCallsAdapter.submitList(null)
}
