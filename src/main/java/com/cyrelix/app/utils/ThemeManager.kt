/*
 * Resolves a theme attribute to its data value for the given context's theme.
 */
package com.cyrelix.app.utils

import android.content.Context
import android.util.TypedValue

object ThemeManager {

    fun getThemeAttrColor(context: Context, resId: Int): Int {
        val typedValue = TypedValue()
        val theme = context.theme
        // With resolveRefs true, references are followed to the final value; if the attribute is
        // not found, the result is TypedValue's initial data, 0.
        theme.resolveAttribute(resId, typedValue, true)
        return typedValue.data
    }
}
