package com.cyrelix.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The constructors call initTypeFaceBold, but it has an empty body, so the view keeps the typeface
 * from its attributes.
 */
public class EditTextFontBold extends AppCompatTextView {

    EditTextFontBold(Context context) {
        super(context);
        initTypeFaceBold(context);
    }

    public EditTextFontBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeFaceBold(context);
    }

    EditTextFontBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypeFaceBold(context);
    }

    public void initTypeFaceBold(Context context) {
    }
}
