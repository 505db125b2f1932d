/*
 * Text view for body text: once built, it sets the shared font family and the body text size.
 */
package com.cyrelix.app.customviews

import android.content.Context
import android.util.AttributeSet
import com.cyrelix.app.base.BaseTextView

class BodyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseTextView(context, attrs, defStyle) {
    /**
     * Runs after the superclass constructor, so this font and size replace any set from XML
     * attributes.
     */
    init {
        applyFont()
    }

    private fun applyFont() {
        applyFontFamily(this)
        setTextSize(getFontSize().bodyTextFont)
    }
}
