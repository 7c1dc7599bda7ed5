package verifyemail;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Same as PlainClickSpan: no click action, and its text is drawn without an underline.
 */
public final class PlainClickSpanAlt extends ClickableSpan {
    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        // No click action; the span only restyles its text.
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
    }
}
