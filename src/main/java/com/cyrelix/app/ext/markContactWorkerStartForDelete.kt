/*
 * Sets HomeActivity's shared startContactWorker flag to true and does nothing else.
 */
package com.cyrelix.app.ext

import com.cyrelix.app.view.HomeActivity

internal suspend fun markContactWorkerStartForDelete() {
    HomeActivity.startContactWorker = true
}
