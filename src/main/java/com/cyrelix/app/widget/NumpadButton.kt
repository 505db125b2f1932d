package com.cyrelix.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.cyrelix.app.R
import com.cyrelix.app.databinding.NumpadButtonBinding
import com.cyrelix.app.ext.visible

/**
 * One dial pad key: its digit (pad_number), the letters under it (english_letters, and
 * other_letters for a second alphabet, shown only when set) and, for v_mail, the voicemail mark in
 * place of the letters. Clicks are handled on the key itself.
 */
class NumpadButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the key's views to this FrameLayout.
     */
    val binding: NumpadButtonBinding = NumpadButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        // No default style resource is given. Only the XML attributes and the theme's defStyleAttr
        // apply.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumpadButton, defStyleAttr, 0)
        try {
            // An unset attribute shows empty text instead of null.
            binding.numpadNumber.text = typedArray.getString(R.styleable.NumpadButton_pad_number) ?: ""
            binding.numpadEnglishLetters.text = typedArray.getString(R.styleable.NumpadButton_english_letters) ?: ""

            val otherLetters = typedArray.getString(R.styleable.NumpadButton_other_letters) ?: ""
            binding.numpadOtherLetters.text = otherLetters
            // The second alphabet's line is hidden when other_letters is unset.
            binding.numpadOtherLetters.visible(otherLetters.isNotEmpty())

            if (typedArray.getBoolean(R.styleable.NumpadButton_v_mail, false)) {
                // The voicemail mark is drawn at the letters' text size and colour.
                ContextCompat.getDrawable(context, R.drawable.ic_voicemail)?.mutate()?.let { icon ->
                    val size = binding.numpadEnglishLetters.textSize.toInt()
                    // setCompoundDrawablesRelative draws with the bounds already set, so they must
                    // be set first. For example, 24px text gives a 24×24 icon.
                    icon.setBounds(0, 0, size, size)
                    icon.setTint(binding.numpadEnglishLetters.currentTextColor)
                    binding.numpadEnglishLetters.setCompoundDrawablesRelative(null, icon, null, null)
                }
            }
        } finally {
            // Recycled in finally, so the TypedArray is returned even if a read throws.
            typedArray.recycle()
        }
    }
}
