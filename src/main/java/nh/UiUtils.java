/*
 * Two small view helpers. parseFloat reads a number from any object's string form and otherwise
 * falls back to a given default. applyCustomTypeface reads one string attribute from XML and
 * applies it to a TextView either as a font family or as an asset font file.
 */
package nh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import logging.Logger;

public class UiUtils
{
    public static float parseFloat(final Object original, float n) {
        // Example: "2.5" gives 2.5f; null returns n untouched with no log; "abc" logs a warning
        // and also returns n. Float.valueOf also accepts forms such as "1e3" and "NaN".
        if (original == null) {
            return n;
        }
        try {
            n = Float.valueOf(original.toString());
        }
        catch (NumberFormatException e) {
            Logger.instance.warn("UIUtils", "Exception parsing + numberAsObject: " + e);
        }
        return n;
    }
    
    public static void applyCustomTypeface(final TextView textView, final Context context, final AttributeSet set, final int[] array, final int n) {
        // n indexes into array, the attribute list requested from the theme; the TypedArray must
        // be recycled, so the read sits in try and recycle in finally.
        final TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(set, array, 0, 0);
        String s;
        try {
            s = obtainStyledAttributes.getString(n);
        }
        finally {
            obtainStyledAttributes.recycle();
        }
        // Skipped in the layout editor preview and when the attribute is absent or empty.
        if (!textView.isInEditMode() && !TextUtils.isEmpty(s)) {
            try {
                // A value containing a dot is treated as an asset file, otherwise as a font family name
                final int style = textView.getTypeface() == null ? Typeface.NORMAL : textView.getTypeface().getStyle();
                if (!s.toLowerCase().contains(".")) {
                    // Keeps the current style, such as bold or italic, so only the family changes.
                    textView.setTypeface(Typeface.create(s, style), style);
                    return;
                }
                // A path such as "fonts/x.ttf" is loaded from the app's assets; any failure, such
                // as a missing file, is swallowed and leaves the current typeface in place.
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), s), style);
            }
            catch (Exception ex) {}
        }
    }
}
