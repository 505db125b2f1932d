package com.cyrelix.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The constructors call intTypeFaceBold, but it has an empty body, so the view keeps the typeface
 * from its attributes.
 */
public class EditTextFontBold extends AppCompatTextView {

    EditTextFontBold(Context context) {
        super(context);
        intTypeFaceBold(context);
    }

    public EditTextFontBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        intTypeFaceBold(context);
    }

    EditTextFontBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intTypeFaceBold(context);
    }

    public void intTypeFaceBold(Context context) {
    }
}
