/*
 * Base for Material text views that read text-size and font-family settings as PrefUtil indexes
 * into LocaleManager's localized lists, with getFontSize and applyFontFamily for subclasses to
 * call.
 */
package com.cyrelix.app.base

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.cyrelix.app.R
import com.cyrelix.app.utils.LocaleManager
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.utils.UISize
import com.cyrelix.app.utils.getFontSizesList
import com.google.android.material.textview.MaterialTextView

/**
 * Base Custom [TextView] class to apply font and scaling from settings.
 */

abstract class BaseTextView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr) {

    open fun getFontSize(): UISize {
        val selectedSizeStr =
            LocaleManager.getTextSizeItems(context)[PrefUtil.defTextSizeIndex]
        val sizes = getFontSizesList(context)
        // Matching is by the localized label string, so the label list and getFontSizesList must
        // use the same texts; no match makes [0] throw.
        return sizes.filter { size ->
            size.type == selectedSizeStr
        }[0]
    }

    open fun applyFontFamily(textview: TextView) {
        val itemsFontFamily = LocaleManager.getFontFamilyItems(context)[PrefUtil.defFontFamilyIndex]
        // For the system option the typeface is left untouched, so whatever the layout or theme
        // set stays in place.
        if (itemsFontFamily != context.getString(R.string.str_system)) {
            val typeface = Typeface.createFromAsset(context.assets, "Lato-Regular.ttf")
            textview.typeface = typeface
        }

    }

}
