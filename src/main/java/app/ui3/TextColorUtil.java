/*
 * Applies a color resource to a text view's text or links, or to a view's background fill or
 * stroke. Every method resolves the color through ColorResources with the view's own context and
 * does nothing for a null view. Background setters change only a background of the matching
 * drawable type and leave any other background untouched. The four methods at the end just forward
 * to the ones above.
 */
package app.ui3;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import config.ConfigReader;

import resources.ColorResources;

public class TextColorUtil {

    public static void setSolidBackgroundColor(final View v, final int color) {
        if (v == null) return;
        final Drawable background = v.getBackground();
        // Only a ColorDrawable background is recolored; a gradient or image background is left as
        // it is.
        if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(ColorResources.Resolver.getColor(v.getContext(), color));
        }
    }

    public static void setGradientBackgroundColor(final View v, final int color) {
        if (v == null) return;
        final Drawable background = v.getBackground();
        // The fill of a GradientDrawable is replaced, while its shape and corners are kept.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(ColorResources.Resolver.getColor(v.getContext(), color));
        }
    }

    public static void setGradientStroke(final View v, final int color, final int size) {
        if (v == null) return;
        final Drawable background = v.getBackground();
        // The stroke width comes from ConfigReader.getDimension(size), cut down to a whole pixel
        // count by the int cast.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setStroke((int) ConfigReader.getDimension(size), ColorResources.Resolver.getColor(v.getContext(), color)); // set stroke width and stroke color
        }
    }

    public static void applyTextColor(final TextView textView, final int color) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(ColorResources.Resolver.getColor(textView.getContext(), color));
    }

    public static void applyLinkTextColor(final TextView textView, final int color) {
        if (textView == null) {
            return;
        }
        textView.setLinkTextColor(ColorResources.Resolver.getColor(textView.getContext(), color));
    }

    // The names below are the ones some callers use for the methods above.

    public static void setTextColor(final TextView textView, final int color) {
        applyTextColor(textView, color);
    }

    public static void setLinkTextColor(final TextView textView, final int color) {
        applyLinkTextColor(textView, color);
    }

    public static void setBackgroundColor(final View v, final int color) {
        // This forwards to the gradient setter, so a plain ColorDrawable background is not changed
        // by it.
        setGradientBackgroundColor(v, color);
    }

    public static void setStroke(final View v, final int color, final int size) {
        setGradientStroke(v, color, size);
    }
}
