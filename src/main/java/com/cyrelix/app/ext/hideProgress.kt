/*
 * Hides the progressBar passed as argument by calling visible(false) on it.
 */
package com.cyrelix.app.ext

import android.widget.ProgressBar

internal suspend fun ProgressBar.hideProgress(progressBar: ProgressBar) {
    progressBar.visible(false)
}
