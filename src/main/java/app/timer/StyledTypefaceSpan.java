/*
 * Span that draws and measures text with a given Typeface instead of looking one up by family
 * name. Both update methods go through StyleApplier, so measured width matches drawn text. Style
 * bits that the old paint had but the new typeface lacks are faked on the paint.
 */
package app.timer;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

@SuppressLint({"ParcelCreator"})
public final class StyledTypefaceSpan extends TypefaceSpan {
    public static final StyleApplier Companion = new StyleApplier((DefaultConstructorMarker) null);
    public final Typeface typeface;

    public StyledTypefaceSpan(String str, Typeface typeface2) {
        // The family name goes only to the base span; drawing uses typeface.
        super(str);
        this.typeface = typeface2;
    }

    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        StyleApplier.applyStyle(Companion, textPaint, this.typeface);
    }

    public void updateMeasureState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "paint");
        StyleApplier.applyStyle(Companion, textPaint, this.typeface);
    }

    public static final class StyleApplier {
        public StyleApplier(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Finds the style bits the paint's current typeface has but the new one lacks. For
         * example, a BOLD_ITALIC paint with a BOLD typeface leaves ITALIC, which gets a fake
         * italic skew.
         */
        public static final void applyStyle(StyleApplier styleApplier, Paint paint, Typeface typeface) {
            Typeface typeface2 = paint.getTypeface();
            // A paint without a typeface counts as style 0, so nothing is faked.
            int i = 0;
            if (typeface2 != null) {
                i = typeface2.getStyle();
            }
            int i2 = i & (~typeface.getStyle());
            if ((i2 & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((i2 & Typeface.ITALIC) != 0) {
                // For example, current style ITALIC (2) against a NORMAL typeface (0) gives 2 & ~0
                // = 2, so the skew is set.
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(typeface);
        }
    }
}
