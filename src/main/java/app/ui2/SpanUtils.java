/*
 * Helpers for caption cues. One resolves a fractional position against the window size, and the
 * other strips text-size styling from a cue builder. Both use the same unset sentinels.
 */
package app.ui2;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

import java.util.Objects;

public final class SpanUtils {
    /**
     * Sentinel for an unset dimension, equal to -Float.MAX_VALUE. It passes through
     * resolveDimension unchanged.
     */
    private static final float DIMEN_UNSET = -3.4028235E38F;
    private static final int TYPE_UNSET = Integer.MIN_VALUE;

    /**
     * Scales value by the window height for type 0 and by the width for type 1, and leaves it as
     * is for type 2. Any other type yields the unset sentinel. For example, 0.5 with type 0 and
     * height 720 gives 360.
     */
    public static float resolveDimension(final int positionType, float value, final int windowWidth, final int windowHeight) {
        if (value == DIMEN_UNSET) {
            return DIMEN_UNSET;
        } else {
            switch(positionType) {
                case 0:
                    value *= (float)windowHeight;
                    break;
                case 1:
                    value *= (float)windowWidth;
                    break;
                case 2:
                    break;
                default:
                    value = DIMEN_UNSET;
            }

            return value;
        }
    }

    /**
     * Clears the builder's explicit size. It also strips size spans from the text, so the text
     * falls back to the renderer's default size.
     */
    public static void resetSizeSpans(final com.google.android.exoplayer2.text.Cue.Builder cueBuilder) {
        cueBuilder.setTextSize(DIMEN_UNSET, TYPE_UNSET);
        if (cueBuilder.getText() instanceof Spanned) {
            // Spanned text that cannot be edited is copied into a SpannableString, since spans can
            // only be removed from a Spannable. Plain text without spans is left untouched.
            if (!(cueBuilder.getText() instanceof Spannable)) {
                cueBuilder.setText(SpannableString.valueOf(cueBuilder.getText()));
            }

             CharSequence currentCueText = cueBuilder.getText();

             Objects.requireNonNull(currentCueText);

            final Spannable cueTextSpannable = (Spannable)currentCueText;
            // Removal walks a snapshot array of all spans, so removing entries does not disturb
            // the iteration.
            final Object[] spans = cueTextSpannable.getSpans(0, cueTextSpannable.length(), Object.class);

            int count;
            int i;
            i = 0;

            // Drop every span that changes the text size.
            for (count = (spans != null ? spans.length : 0); i < count; ++i) {
                final Object span = spans[i];
                final boolean isDelete = span instanceof AbsoluteSizeSpan || span instanceof RelativeSizeSpan;
                if (isDelete) {
                    cueTextSpannable.removeSpan(span);
                }
            }

        }
    }
}
