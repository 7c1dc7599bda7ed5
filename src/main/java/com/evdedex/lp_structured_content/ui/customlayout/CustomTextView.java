/*
 * AppCompat text view that, after normal XML inflation, passes its context, its XML attributes and
 * the shared text attribute set to a helper that applies a custom typeface.
 */
package com.evdedex.lp_structured_content.ui.customlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ui.structured.StructuredStyleables;

import nh.UiUtils;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        UiUtils.applyCustomTypeface(this, context, attrs, StructuredStyleables.textAttrs, 0);
    }
}
