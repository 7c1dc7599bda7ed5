/*
 * Applies a font named in a styled XML attribute to a TextView while keeping the view's current
 * style. A name containing a dot is loaded as an asset file, and any other name is created as a
 * font family.
 */
package app.ui.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class CustomFontHelper {
    public static final void applyCustomFont(TextView customFontTextView, Context context, final AttributeSet attrs, final int[] styleableRes, final int styleableIndex) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, styleableRes, 0, 0);

        String fontName = null;

        try {
            // The finally block recycles the TypedArray even if reading fails, and the name is
            // copied out before that.
            fontName = array.getString(styleableIndex);
        } finally {
            array.recycle();
        }

        // Skipped in the layout editor's edit mode and when no name is set, so the view keeps its
        // existing typeface.
        if (!customFontTextView.isInEditMode() && !TextUtils.isEmpty(fontName)) {
            // Any failure, such as a missing asset file, is swallowed, and the current typeface
            // stays.
            try {
                // With no typeface set, the style falls back to NORMAL; otherwise bold or italic
                // is carried over.
                final int style = customFontTextView.getTypeface() == null ? Typeface.NORMAL : customFontTextView.getTypeface().getStyle();
                final Locale currentLocale = context.getResources().getConfiguration().getLocales().get(0);

                String lowerCaseName = fontName.toLowerCase(currentLocale);

                Typeface typeface;
                // A font name containing a dot is loaded as an asset file
                if (StringsKt.contains(lowerCaseName, ".", false)) {
                    typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                } else {
                    typeface = Typeface.create(fontName, style);
                }

                customFontTextView.setTypeface(typeface, style);
            } catch (Exception ignored) {
            }
        }

    }
}
