/*
 * Text view for dial pad labels whose typeface follows the saved font family choice. When it is
 * built, it picks either the bundled Lato font or the dial pad font. It then applies the dial pad
 * text size.
 */
package com.cyrelix.app.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.cyrelix.app.R
import com.cyrelix.app.base.BaseTextView
import com.cyrelix.app.utils.LocaleManager
import com.cyrelix.app.utils.PrefUtil

class DialPadTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseTextView(context, attrs, defStyle) {

    init {
        applyFont()
    }

    private fun applyFont() {

        // Non-system font families use Lato; the system family uses the dial pad font
        if (LocaleManager.getFontFamilyItems(context)[PrefUtil.defFontFamilyIndex] != context.getString(R.string.str_system)) {

            setTypeface(Typeface.createFromAsset(context.assets, "Lato-Regular.ttf"))

        }else{

            setTypeface(Typeface.createFromAsset(context.assets, "i_dialpad.ttf"))

        }

        setTextSize(getFontSize().dialPadTextFont)

    }

}
