package com.cyrelix.app.model

/**
 * One row of a preference list; the tag tells the screen which setting the row stands for, and
 * rows with isCheckBox show a checkbox instead of opening a choice.
 */
data class PrefMenu(
    val tag: String,
    val title: String,
    val summary: String,
    val isCheckBox: Boolean = false
)
