/*
 * Draws a faint full ring, then a rounded arc over it whose sweep is proportional to progress.
 * setProgress either sets the value and redraws at once, or runs a ValueAnimator from the current
 * value that redraws on each frame. Only one animator is kept: a new call cancels the running one.
 * The animation end is reported through ProgressAnimationListener, which is given the target
 * value.
 */
package com.zalvavo.bellahealth.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bella.bellahealth.R;

import app.views.listener.DefaultFloatEvaluator;
import app.views.listener.ProgressAnimationListener;

/**
 * A ring whose arc, starting at 12 o'clock and running clockwise, shows a progress from 0 to
 * 100.
 */
public class CircularProgressView extends View {

    public interface ActionCallback {
        void onProgressAnimationEnd(float progress);
    }

    /**
     * Animation length in milliseconds used by the two-argument setProgress.
     */
    public static final long DEFAULT_DURATION = 1000L;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    /**
     * Percentage from 0 to 100; a value of 100 sweeps the full 360 degrees.
     */
    public float progress;
    public ActionCallback actionCallback;
    /**
     * Kept so that the next setProgress can cancel a running animation before it starts a new one
     * or sets a value directly.
     */
    public ValueAnimator animator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp for both rings, e.g. 16 px at a density of 2.0.
        float strokeWidth = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        // ARGB color: black at alpha 0x1F out of 0xFF, a faint gray track.
        trackPaint.setColor(0x1F000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(context.getColor(R.color.appDarkColor));
    }

    public ActionCallback getActionCallback() {
        return actionCallback;
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setProgress(float newProgress, boolean animate) {
        setProgress(newProgress, animate, DEFAULT_DURATION);
    }

    /**
     * Moves the arc to the new progress, over the given duration when animate is true. The
     * action callback hears the new progress when the animation ends.
     */
    public void setProgress(float newProgress, boolean animate, long duration) {
        // Cancelling first stops an old animation from writing progress after the new value is
        // set.
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            progress = newProgress;
            invalidate();
            return;
        }
        // Starts from the current progress, so an interrupted animation continues from wherever
        // the arc is drawn at that moment.
        animator = ValueAnimator.ofObject(new DefaultFloatEvaluator(), progress, newProgress);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new ProgressAnimationListener(this, newProgress));
        animator.start();
    }

    public void updateProgress(float newProgress, boolean animate) {
        setProgress(newProgress, animate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is inset on every side so the stroke stays inside the square instead of
        // being clipped at the view's edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        // The ring fits the largest square inside the padding, centered. Example: a 200 by 120
        // view with no padding and a 16 px stroke gives size 120, left 40 and top 0, so the arc
        // box is 48,8 to 152,112.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        // -90 degrees is the top of the ring; progress 25 sweeps 90 degrees, ending at the 3
        // o'clock position.
        canvas.drawArc(arcBounds, -90, 360 * progress / 100, false, progressPaint);
    }
}
