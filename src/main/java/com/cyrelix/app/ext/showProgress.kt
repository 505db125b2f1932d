/*
 * Makes the progressBar argument visible by calling visible(true) on it.
 */
package com.cyrelix.app.ext

import android.widget.ProgressBar

internal suspend fun ProgressBar.showProgress(progressBar: ProgressBar) {
    progressBar.visible(true)
}
