/*
 * Gives Material buttons the same settings lookup as the other base views: the stored size index
 * picks a UISize, and any font choice other than the system one swaps in the bundled Lato
 * typeface.
 */
package com.cyrelix.app.base

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.cyrelix.app.R
import com.cyrelix.app.utils.LocaleManager
import com.cyrelix.app.utils.PrefUtil
import com.cyrelix.app.utils.UISize
import com.cyrelix.app.utils.getFontSizesList
import com.google.android.material.button.MaterialButton

abstract class BaseMaterialButton(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : MaterialButton(context, attrs, defStyleAttr) {

    open fun getFontSize(): UISize {
        val selectedSizeStr = LocaleManager.getTextSizeItems(context)[PrefUtil.defTextSizeIndex]
        val sizes = getFontSizesList(context)
        // Throws IndexOutOfBoundsException when no size entry has the selected label.
        return sizes.filter { size -> size.type == selectedSizeStr }[0]
    }

    open fun applyFontFamily(button: MaterialButton) {
        val itemsFontFamily =
            LocaleManager.getFontFamilyItems(context)[PrefUtil.defFontFamilyIndex]
        if (itemsFontFamily != context.getString(R.string.str_system)) {
            // A new Typeface is created from assets on each call; the button keeps its current
            // font when the system option is chosen.
            val typeface = Typeface.createFromAsset(context.assets, "Lato-Regular.ttf")
            button.typeface = typeface
        }
    }
}
