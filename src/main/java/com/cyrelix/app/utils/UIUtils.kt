package com.cyrelix.app.utils

import android.content.Context

/**
 * One UISize per text-size label of LocaleManager.getTextSizeItems; icon sizes in dp, fonts in sp.
 */
fun getFontSizesList(context: Context): ArrayList<UISize> {
    // The rows below pair with labels by position, so there must be at least four labels, in the
    // same order as the sizes.
    val labels = LocaleManager.getTextSizeItems(context)
    return arrayListOf(
        UISize(labels[0], 14, 14, 10f, 26f, 10f, 18f, 14f, 12f, 12f),
        UISize(labels[1], 16, 16, 11f, 30f, 11f, 20f, 16f, 14f, 14f),
        UISize(labels[2], 18, 18, 12f, 34f, 12f, 22f, 18f, 16f, 16f),
        UISize(labels[3], 20, 20, 13f, 38f, 13f, 24f, 20f, 18f, 18f)
    )
}

private fun getSelectedUISize(context: Context): UISize {
    // A stored defTextSizeIndex outside the labels throws here.
    val selectedSizeStr = LocaleManager.getTextSizeItems(context)[PrefUtil.defTextSizeIndex]
    // A match exists whenever the index is below four, because both lists come from the same
    // labels.
    return getFontSizesList(context).filter { it.type == selectedSizeStr }[0]
}

/**
 * Truncates rather than rounds, e.g. 14 dp at density 2.625 is 36.75, which gives 36 px.
 */
private fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

/** The call-type icon's side in pixels for the chosen text size. */
fun getCallIconWidthAndHeight(context: Context): Int = context.dpToPx(getSelectedUISize(context).callStateSize)

/** The SIM icon's side in pixels for the chosen text size. */
fun getSimIconWidthAndHeight(context: Context): Int = context.dpToPx(getSelectedUISize(context).simIconSize)
