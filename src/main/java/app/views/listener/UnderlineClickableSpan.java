/*
 * Clickable span for one underlined substring. A tap passes that substring to the view's underline
 * click listener.
 */
package app.views.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalvavo.bellahealth.views.UnderlineEditTextView;

public final class UnderlineClickableSpan extends ClickableSpan {
    public final String text;
    public final UnderlineEditTextView view;

    public UnderlineClickableSpan(UnderlineEditTextView underlineEditTextView, String str) {
        this.view = underlineEditTextView;
        this.text = str;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View v) {
        UnderlineEditTextView.OnUnderlineClickListener listener = this.view.onUnderlineClickListener;
        // There is no null check, so the view must have a listener set before any span is tapped,
        // or this throws NullPointerException.
        listener.onUnderlineClick(this.text);
        String tag = this.view.logTag;
        String message = "onClick: subStringToUnderline >> " + this.text;
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint ds) {
        // Overrides the method without calling super, so neither the default link colour nor the
        // default underline is applied to the span's text.
        ds.setUnderlineText(false);
    }
}
