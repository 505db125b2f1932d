/*
 * Sets the same shared HomeActivity startContactWorker flag that the single-delete helper sets.
 */
package com.cyrelix.app.ext

import com.cyrelix.app.view.HomeActivity

internal suspend fun markContactWorkerStartForGroupDelete() {
    HomeActivity.startContactWorker = true
}
