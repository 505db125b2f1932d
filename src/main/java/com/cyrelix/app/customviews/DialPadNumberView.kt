/*
 * Text view for dial pad digits. When it is built, it loads the bundled dial pad typeface from
 * assets unless the gray theme is active. It then always applies the dial pad number size.
 */
package com.cyrelix.app.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.cyrelix.app.base.BaseTextView
import com.cyrelix.app.base.KBaseActivity
import com.cyrelix.app.utils.PrefUtil

class DialPadNumberView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseTextView(context, attrs, defStyle) {
    init {
        applyFont()
    }

    private fun applyFont() {
     // Theme index 4 keeps the default typeface
     if(PrefUtil.defThemeIndex != KBaseActivity.GRAY_THEME){
         // A new Typeface is read from assets every time one of these views is built.
         setTypeface(Typeface.createFromAsset(context.assets, "i_dialpad.ttf"))
     }
        setTextSize(getFontSize().dialPadNumberFont)
    }
}
