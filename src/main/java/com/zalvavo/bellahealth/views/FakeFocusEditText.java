/*
 * Overrides isFocused only; requestFocus, hasFocus and the real focus owner are left unchanged.
 */
package com.zalvavo.bellahealth.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit field that always reports itself focused, so it keeps its focused look (and a long
 * single line keeps scrolling) even when another view holds the focus.
 */
public class FakeFocusEditText extends AppCompatEditText {

    public FakeFocusEditText(Context context) {
        super(context);
    }

    public FakeFocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // Every caller of isFocused on this view gets true, whichever view really holds the focus.
        return true;
    }
}
