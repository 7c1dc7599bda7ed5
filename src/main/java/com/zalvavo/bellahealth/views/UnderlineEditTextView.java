/*
 * On setText, wraps each Annotation span of a Spanned text in an UnderlineClickableSpan carrying
 * that span's words, and turns on link movement so the spans get clicks. On each draw, after the
 * normal text, it shifts the canvas past the padding and hands every Annotation span to
 * UnderlineDrawer. The spans are found again by type on each draw, so the underlines follow
 * whatever text is set.
 */
package com.zalvavo.bellahealth.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

import app.views.listener.UnderlineClickableSpan;
import app.views.listener.UnderlineDrawer;

/**
 * A text view that underlines every part of its text marked with an &lt;annotation&gt; tag and
 * makes that part clickable. A click hands the underlined words to onUnderlineClickListener.
 */
public class UnderlineEditTextView extends AppCompatTextView {

    public interface OnUnderlineClickListener {
        void onUnderlineClick(String text);
    }

    /**
     * Underline thickness in dp.
     */
    public static final int DEFAULT_VALUE = 1;

    public final String logTag = "UnderlineEditTextView";
    public final Path underlinePath = new Path();
    public final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnUnderlineClickListener onUnderlineClickListener;

    public UnderlineEditTextView(Context context) {
        this(context, null);
    }

    public UnderlineEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setStrokeWidth(DEFAULT_VALUE * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Plain strings pass through untouched; text such as a string resource containing
        // annotation tags arrives as Spanned with Annotation spans.
        if (text instanceof Spanned) {
            Annotation[] annotations = ((Spanned) text).getSpans(0, text.length(), Annotation.class);
            if (annotations.length > 0) {
                // Works on a copy that keeps the original spans, so the Annotation spans are still
                // there for onDraw to find.
                SpannableString spannable = new SpannableString(text);
                for (Annotation annotation : annotations) {
                    int start = spannable.getSpanStart(annotation);
                    int end = spannable.getSpanEnd(annotation);
                    // Each clickable span covers exactly the annotated range. In "Read the terms"
                    // with "terms" annotated, the range is 9 to 14 and the span carries "terms".
                    spannable.setSpan(new UnderlineClickableSpan(this, spannable.subSequence(start, end).toString()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                text = spannable;
                // Clickable spans only receive taps when a LinkMovementMethod is set; text without
                // annotations leaves the current movement method as it was.
                setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getLayout is null before the first layout pass, so nothing is underlined until then.
        if (getText() instanceof Spanned && getLayout() != null) {
            Spanned text = (Spanned) getText();
            // The underline color follows the current text color on every draw.
            underlinePaint.setColor(getCurrentTextColor());
            // The layout coordinates start inside the padding.
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            Arrays.asList(text.getSpans(0, text.length(), Annotation.class)).forEach(new UnderlineDrawer(this, canvas, text));
            canvas.restore();
        }
    }
}
