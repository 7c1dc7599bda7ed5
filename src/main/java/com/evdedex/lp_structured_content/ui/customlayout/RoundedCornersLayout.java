/*
 * LinearLayout that clips its children to a rounded rectangle and can stroke a rounded border over
 * them. Corner radii from setCornerRadii and the width from setBorderWidth feed two paths:
 * onSizeChanged rebuilds clipPath from viewBounds and then borderPath through updateBorderPath.
 * dispatchDraw clips the children with clipPath and draws borderPath only when the width is
 * positive. The clip path picks up new radii only at the next size change, while setBorderWidth
 * rebuilds the border path at once.
 */
package com.evdedex.lp_structured_content.ui.customlayout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

public class RoundedCornersLayout extends LinearLayout {
   
    /**
     * The constructor replaces this with the density of this view's resources.
     */
    public float density = Resources.getSystem().getDisplayMetrics().density;
   
    public float cornerTopLeft;
   
    public float cornerTopRight;
  
    public float cornerBottomRight;
   
    public float cornerBottomLeft;

   
    public Paint borderPaint = new Paint();

   
    public Path clipPath = new Path();
   
    public Path borderPath = new Path();
   
    public RectF viewBounds = new RectF(0, 0, 0, 0);
   
    public RectF borderBounds = new RectF(0,0,0,0);
   
    public float halfBorderWidth;
  
    public boolean hasBorder = false;
   
    public int borderColor = Color.parseColor("#000000");
  
    /**
     * Pixels by which a side not marked for clipping is pushed outward, so rounding on that side
     * falls outside the view; setCornerRadii can only raise it.
     */
    public float outset = 50;

  
    public boolean clipTop;

    /**
     * Holds the canvas save count between save and restore in dispatchDraw.
     */
    public int saveCount;
   
    public boolean clipRight;
 
    public boolean clipBottom;
    
    public boolean clipLeft;

    public RoundedCornersLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        density = this.getResources().getDisplayMetrics().density;

        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
    }

   
    /**
     * Parameters run bottom-left first. For example, at density 2.75 adjustedDensity is 1.25, so
     * 10 dp becomes round(27.5) = 28 px, then 28 / 1.25 = 22.4.
     */
    public void setCornerRadii(float bl, float tl, float tr, float br) {
        float adjustedDensity =density / 2.2f;
        cornerBottomLeft = dpToPx(bl) / adjustedDensity;
        cornerTopLeft = dpToPx(tl) / adjustedDensity;
        cornerTopRight = dpToPx(tr) / adjustedDensity;
        cornerBottomRight = dpToPx(br) / adjustedDensity;

        //Grow the outset of the clip path to the largest corner radius
        if (cornerTopLeft > outset) outset = cornerTopLeft;
        if (cornerTopRight > outset) outset = cornerTopRight;
        if (cornerBottomLeft > outset) outset = cornerBottomLeft;
        if (cornerBottomRight > outset) outset = cornerBottomRight;
    }

    
    /**
     * Uses the system display metrics rather than this view's, and rounds to the nearest whole
     * pixel.
     */
    public final int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics()));
    }

    
    /**
     * Each corner is a quadratic curve whose control point is the rectangle corner and whose ends
     * lie half the given radius along each edge; for example, topLeft 20 on bounds starting at
     * (0,0) begins at (10,0) and closes from (0,10).
     */
    public final Path createRoundedRectPath(RectF viewBounds, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        Path path = new Path();
        path.moveTo(viewBounds.left + (topLeft / 2), viewBounds.top);
        path.lineTo(viewBounds.right - (topRight / 2), viewBounds.top);
        path.quadTo(viewBounds.right, viewBounds.top, viewBounds.right, viewBounds.top + (topRight / 2));
        path.lineTo(viewBounds.right, viewBounds.bottom - (bottomRight / 2));
        path.quadTo(viewBounds.right, viewBounds.bottom, viewBounds.right - (bottomRight / 2), viewBounds.bottom);
        path.lineTo(viewBounds.left + (bottomLeft / 2), viewBounds.bottom);
        path.quadTo(viewBounds.left, viewBounds.bottom, viewBounds.left, viewBounds.bottom - (bottomLeft / 2));
        path.lineTo(viewBounds.left, viewBounds.top + (topLeft / 2));
        path.quadTo(viewBounds.left, viewBounds.top, viewBounds.left + (topLeft / 2), viewBounds.top);
        path.close();

        return path;
    }

    
    public final void updateBorderPath() {
        // Starts from viewBounds: a clipped side keeps its edge, which onSizeChanged already inset
        // by half the border width, and any other side moves a further outset outward.
        borderBounds.bottom = viewBounds.bottom + (clipBottom ? 0 : outset);
        borderBounds.left = viewBounds.left - (clipLeft ? 0 : outset);
        borderBounds.top = viewBounds.top - (clipTop ? 0 : outset);
        borderBounds.right = viewBounds.right + (clipRight ? 0 : outset);
        borderPath.reset();
        borderPath = createRoundedRectPath(borderBounds, cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
        borderPath.close();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Only the children are clipped; restoring before the border is drawn leaves the stroke
        // unclipped.
        saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
        if (hasBorder) canvas.drawPath(borderPath, borderPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A clipped side is inset by half the border width so a centered stroke stays inside the
        // view; any other side moves outward by outset. With w = 200, outset 50 and no clipped
        // side, left is -50 and right is 250.
        viewBounds.bottom = h - (clipBottom ? halfBorderWidth : -outset);
        viewBounds.left = 0 + (clipLeft ? halfBorderWidth : -outset);
        viewBounds.top = 0 + (clipTop ? halfBorderWidth : -outset);
        viewBounds.right = w - (clipRight ? halfBorderWidth : -outset);
        clipPath.reset();
        clipPath = createRoundedRectPath(viewBounds, cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
        clipPath.close();
        // The border bounds derive from viewBounds, so they must be rebuilt after it changes.
        updateBorderPath();
    }

    
    public void setBorderColor(int color) {
        // Only the paint changes; neither path is rebuilt.
        borderColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    
    public void setBorderWidth(float width) {
        // A width of zero or less turns the border off. The new halfBorderWidth reaches viewBounds
        // only at the next onSizeChanged, while the border path is rebuilt now from the current
        // viewBounds.
        hasBorder = width > 0;
        halfBorderWidth = width / 2;
        borderPaint.setStrokeWidth(width);
        updateBorderPath();
        invalidate();
    }
}
