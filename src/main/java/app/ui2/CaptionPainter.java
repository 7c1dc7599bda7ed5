/*
 * Draws one caption cue onto a canvas. Callers first fill the public state: the text layouts,
 * offsets, colors and edge type for text cues, or the bitmap and its bounds for bitmap cues. Then
 * they call draw. The constructor reads the theme's line spacing and sets up the three paints, and
 * draw reuses these paints on every call.
 */
package app.ui2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Objects;

/**
 * Draws a caption either as laid-out text with an optional edge effect or as a bitmap.
 */
public final class CaptionPainter {
    /**
     * Two density-independent pixels in device pixels. For example, densityDpi 480 gives round(480
     * * 2 / 160) = 6 px.
     */
    public final float outlineWidth;
    public final float shadowRadius;
    public final float shadowOffset;

    public final TextPaint textPaint;
    public final Paint backgroundPaint;
    public final Paint bitmapPaint;

    public CharSequence text;
    /**
     * Both layouts must be set for a text cue to draw. The second one is drawn first for the edge
     * effect.
     */
    public StaticLayout textLayout;
    public StaticLayout outlineLayout;
    public Bitmap bitmap;
    public Rect bitmapBounds;

    public Layout.Alignment alignment;
    public float textSize;
    public final float lineSpacingMultiplier;
    public final float lineSpacingExtra;
    public int repeatCount;
    public int textWidth;
    public int textHeight;
    public int windowColor;
    public int backgroundColor;
    public float baseline;
    public float descent;
    public int offsetX;
    public int offsetY;
    /**
     * Widens the background rectangle by this many pixels on each side, beyond the layout width.
     */
    public int backgroundPadding;
    public float rawSize;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /**
     * Edge type 1 outlines the text, 2 casts a drop shadow, and 3 and 4 give a raised or depressed
     * look. Any other value draws plain text.
     */
    public int edgeType;
    public int edgeColor;
    public int foregroundColor;
    public float spacingMultiplier;
    public float marginX;
    public float marginY;

    public CaptionPainter(final Context context) {
        super();
        // The values come back in array order, so index 0 is the extra spacing (default 0) and
        // index 1 is the multiplier (default 1.0).
        final TypedArray a = context.obtainStyledAttributes(null, new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
        lineSpacingExtra = (float) a.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = a.getFloat(1, 1.0F);
        // The TypedArray must be recycled once its values have been read.
        a.recycle();
        final int KEY_VALUE_OUTLINE_WIDTH_IN_DP = 2;
        outlineWidth = Math.round((float) context.getResources().getDisplayMetrics().densityDpi * (float)KEY_VALUE_OUTLINE_WIDTH_IN_DP / 160.0F);
        shadowRadius = outlineWidth;
        shadowOffset = shadowRadius;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
    }

    public final void draw(final Canvas canvas, final boolean isTextCue) {
        if (isTextCue) {
            final StaticLayout layout = this.textLayout;
            final StaticLayout line = this.outlineLayout;
            // Without both layouts a text cue draws nothing at all.
            if (layout != null && line != null) {
                // The save count lets the translate below be undone exactly by restoreToCount.
                final int saveCount = canvas.save();
                canvas.translate(this.offsetX, this.offsetY);
                // A fully transparent background color skips the rectangle entirely.
                if (Color.alpha(this.backgroundColor) > 0) {
                      backgroundPaint.setColor(this.backgroundColor);
                    canvas.drawRect(-backgroundPadding, 0.0F, layout.getWidth() + backgroundPadding, layout.getHeight(), backgroundPaint);
                }

                // Edge passes draw before the main text, so the foreground layout always lands on
                // top of them.
                if (this.edgeType == 1) {
                    textPaint.setStrokeJoin(Paint.Join.ROUND);
                    textPaint.setStrokeWidth(outlineWidth);
                    textPaint.setColor(edgeColor);
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // The outline comes from a stroked copy of the text in the edge color.
                    line.draw(canvas);
                } else if (this.edgeType == 2) {
                    // Only the paint is set here, so the shadow appears when the main layout draws
                    // below.
                    textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, this.edgeColor);
                } else if (this.edgeType == 3 || this.edgeType == 4) {
                    final boolean raised = this.edgeType == 3;
                    // Raised text uses opaque white (-1) for the upper-left shadow and the edge
                    // color below. Depressed text swaps the two.
                    final int colorUp = raised ? -1 : this.edgeColor;
                    final int colorDown = raised ? this.edgeColor : -1;
                    // For example, a shadowRadius of 6 shifts each shadow by 3 px.
                    final float offset = this.shadowRadius / 2.0F;

                    textPaint.setColor(this.foregroundColor);
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setShadowLayer(this.shadowRadius, -offset, -offset, colorUp);
                    line.draw(canvas);
                   // The second, opposite shadow stays on the paint for the main layout draw that
                   // follows.
                   textPaint.setShadowLayer(this.shadowRadius, offset, offset, colorDown);
                }

                textPaint.setColor(this.foregroundColor);
                textPaint.setStyle(Paint.Style.FILL);
                layout.draw(canvas);
                 // Clears the shadow so that later draws with this paint do not inherit it.
                 textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                canvas.restoreToCount(saveCount);
            }

        } else {
            // A bitmap cue requires both the bounds and the bitmap, and throws
            // NullPointerException if either is unset.
            Objects.requireNonNull(this.bitmapBounds);

            Objects.requireNonNull(this.bitmap);

            // A null source rect scales the whole bitmap into bitmapBounds, with filtering to
            // smooth the scaling.
            canvas.drawBitmap(bitmap, null, bitmapBounds, bitmapPaint);
        }

    }
}
