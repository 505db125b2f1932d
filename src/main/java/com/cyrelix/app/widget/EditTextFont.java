/*
 * Text view that swaps its typeface for one loaded from the i_dialpad.ttf asset; every constructor
 * calls initTypeFace after the superclass constructor.
 */
package com.cyrelix.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EditTextFont extends AppCompatTextView {

    EditTextFont(Context context) {
        super(context);
        initTypeFace(context);
    }

    public EditTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeFace(context);
    }

    EditTextFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypeFace(context);
    }

    public void initTypeFace(Context context) {
        // Loads the asset again on each call, so each instance builds its own Typeface; running
        // after super means it overrides any typeface set in XML.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "i_dialpad.ttf");
        setTypeface(tf);
    }
}
