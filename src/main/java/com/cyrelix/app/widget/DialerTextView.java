/*
 * Text view that adds nothing to AppCompatTextView; its three constructors pass straight to the
 * superclass so it can be built from code or XML.
 */
package com.cyrelix.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DialerTextView extends AppCompatTextView {

    public DialerTextView(Context context) {
        super(context);
    }

    public DialerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DialerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
