/*
 * Lets image views follow the app's text settings: getFontSize turns the stored size index into a
 * UISize, and applyFontFamily puts a bundled typeface on a TextView unless the system font is
 * selected.
 */
package com.cyrelix.app.base

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cyrelix.app.R
import com.cyrelix.app.utils.LocaleManager
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.utils.UISize
import com.cyrelix.app.utils.getFontSizesList

/**
 * Base Custom [AppCompatImageView] class to apply font and scaling from settings.
 */

abstract class BaseImageView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    open fun getFontSize(): UISize {
        val selectedSizeStr =
            LocaleManager.getTextSizeItems(context)[PrefUtil.defTextSizeIndex]
        val sizes = getFontSizesList(context)
        // The index picks a label from the localized list, and the first UISize whose type equals
        // that label is returned; if none matches, the [0] lookup throws
        // IndexOutOfBoundsException.
        return sizes.filter { size ->
            size.type == selectedSizeStr
        }[0]
    }

    // Custom Fontstyle
    open fun applyFontFamily(textview: TextView) {
        val itemsFontFamily = LocaleManager.getFontFamilyItems(context)[PrefUtil.defFontFamilyIndex]
        // Any choice other than the system label loads the same Lato asset.
        if (itemsFontFamily != context.getString(R.string.str_system)) {
            val typeface = Typeface.createFromAsset(context.assets, "Lato-Regular.ttf")
            textview.typeface = typeface
        }
    }
}
