/*
 * Draws a custom underline beneath one Annotation span of an UnderlineEditTextView. As a Consumer,
 * it can be applied to each annotation in turn. For every layout line the span touches, it builds
 * a horizontal path 8 pixels below that line's baseline and draws it with the view's underline
 * paint. The view, canvas and text are fixed at construction, and the view's shared path is reset
 * for each line piece.
 */
package app.views.listener;

import android.graphics.Canvas;
import android.text.Annotation;
import android.text.Spanned;

import com.zalvavo.bellahealth.views.UnderlineEditTextView;

import java.util.function.Consumer;

public final class UnderlineDrawer implements Consumer {
    public final Canvas canvas;
    public final UnderlineEditTextView view;
    public final Spanned text;

    public UnderlineDrawer(UnderlineEditTextView underlineEditTextView, Canvas canvas, Spanned spanned) {
        this.view = underlineEditTextView;
        this.canvas = canvas;
        this.text = spanned;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        UnderlineEditTextView view = this.view;
        Canvas canvas = this.canvas;
        Spanned text = this.text;
        // The consumer must only receive Annotation objects; any other type fails this cast.
        Annotation annotation = (Annotation) obj;
        int i = UnderlineEditTextView.DEFAULT_VALUE;
        int spanStart = text.getSpanStart(annotation);
        int spanEnd = text.getSpanEnd(annotation);
        int startLine = view.getLayout().getLineForOffset(spanStart);
        // spanEnd - 1 is the last character inside the span, so a span that ends exactly at a line
        // break is not counted on the following line.
        int endLine = view.getLayout().getLineForOffset(spanEnd - 1);
        if (startLine <= endLine) {
            int line = startLine;
            // Draw the underline piece by piece on every line the span covers
            while (true) {
                int nextLine = line + 1;
                int lineStart = view.getLayout().getLineStart(line);
                // Each piece starts at the later of the span start and the line start.
                int start = Integer.max(spanStart, lineStart);
                int lineEnd = view.getLayout().getLineEnd(line);
                // In the same way, each piece ends at the earlier of the span end and the line
                // end.
                int end = Integer.min(spanEnd, lineEnd);
                float startX = view.getLayout().getPrimaryHorizontal(start);
                float width = (end == lineEnd ? view.getLayout().getLineRight(line) : view.getLayout().getPrimaryHorizontal(end))
                        - startX;
                // The 8 is in canvas pixels below the baseline and is not scaled for screen
                // density.
                float y = view.getLayout().getLineBaseline(line) + 8.0F;
                // The path belongs to the view and is shared, so it is cleared before each piece
                // to avoid redrawing earlier segments.
                view.underlinePath.reset();
                view.underlinePath.moveTo(startX, y);
                view.underlinePath.lineTo(startX + width, y);
                canvas.drawPath(view.underlinePath, view.underlinePaint);
                if (line == endLine) {
                    return;
                }
                line = nextLine;
            }
        }
    }
}
