/*
 * Extensions that wrap RemoteViews setters, so widget code can set background color, text size,
 * text, visibility and tint by view id.
 */
package com.cyrelix.app.utils

import android.graphics.Color
import android.view.View
import android.widget.RemoteViews

fun RemoteViews.setBackgroundColor(id: Int, color: Int) = setInt(id, "setBackgroundColor", color)

fun RemoteViews.setTextSize(id: Int, size: Float) = setFloat(id, "setTextSize", size)

fun RemoteViews.setText(id: Int, text: String) = setTextViewText(id, text)

/**
 * GONE rather than INVISIBLE, so a hidden view takes no layout space.
 */
fun RemoteViews.setVisibleIf(id: Int, beVisible: Boolean) =
    setViewVisibility(id, if (beVisible) View.VISIBLE else View.GONE)

fun RemoteViews.applyColorFilter(id: Int, color: Int) {
    setInt(id, "setColorFilter", color)
    // Alpha is applied separately from the filter; for example, color 0x80FF0000 gives image alpha
    // 128.
    setInt(id, "setImageAlpha", Color.alpha(color))
}
