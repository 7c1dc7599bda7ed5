/*
 * Replaces the normal text drawing with a row of numChars boxes, each drawn as an outline with its
 * digit centered inside. A text watcher starts a 200 ms pop-in animation when digits are added and
 * tells the listener when the text reaches numChars. The three animators write the animated paint
 * and charAnimationValues through listener classes, and onDraw reads those values back. The view's
 * own click listener is fixed at construction; the setOnClickListener override only stores the
 * caller's listener.
 */
package com.zalvavo.bellahealth.views;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.views.listener.PinAlphaListener;
import app.views.listener.PinClickListener;
import app.views.listener.PinIndexColorListener;
import app.views.listener.PinLongClickListener;
import app.views.listener.PinTextSizeListener;

/**
 * An edit field drawn as a row of boxes, one per digit. The number of boxes is the
 * android:maxLength of the layout, 4 when it is not set. Each new digit pops into its box, and
 * the listener is told once every box is filled.
 */
public class PinEntryEditText extends AppCompatEditText {

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }

    /**
     * Box count and, through the LengthFilter set in the constructor, the maximum text length.
     */
    public final int numChars;
    /**
     * Vertical offset of each digit below its resting place; animated down to 0 as it appears.
     */
    public final float[] charAnimationValues;
    /**
     * Paint of the last typed digit, whose size and alpha are animated.
     */
    public final Paint animatedTextPaint;
    public final Paint boxPaint;
    /**
     * Gap between boxes: 12 dp, e.g. 24 px at a density of 2.0.
     */
    public final float space;
    /**
     * Stored by the override below; it is not registered with the view, whose click listener stays
     * PinClickListener.
     */
    public View.OnClickListener clickListener;
    public OnPinEnteredListener onPinEnteredListener;
    public boolean hasError;

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Reads the raw android:maxLength attribute from the layout tag, so a value given only
        // through a style is not seen and 4 is used instead.
        numChars = attrs == null ? 4 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        charAnimationValues = new float[numChars];
        // A copy of the text paint, so animating its size and alpha leaves the other digits
        // unchanged.
        animatedTextPaint = new Paint(getPaint());
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        space = 12 * density;
        // Resource 0 removes the default edit field background; the boxes drawn in onDraw take its
        // place.
        setBackgroundResource(0);
        setCursorVisible(false);
        // Replaces any filters set in the layout; the text can never be longer than numChars, so
        // there is never a box without text to fit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numChars)});
        // Clicks always put the cursor at the end, so digits are only added or removed there.
        super.setOnClickListener(new PinClickListener(this));
        setOnLongClickListener(new PinLongClickListener(this));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only additions animate, and only the last character: pasting "12" into an empty
                // field animates index 1, and deletions do not animate.
                if (count > before && s.length() > 0) {
                    animateLastChar(s.length() - 1);
                }
                // Fires on any change that leaves the text exactly numChars long, including text
                // set from code. With 4 boxes, typing the fourth digit animates index 3 and then
                // reports "1234".
                if (s.length() == numChars && onPinEnteredListener != null) {
                    onPinEnteredListener.onPinEntered(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The internal PinClickListener set in the constructor stays registered; only the caller's
        // listener is stored here.
        clickListener = l;
    }

    public void setOnPinChangedListener(OnPinEnteredListener listener) {
        onPinEnteredListener = listener;
    }

    /**
     * Draws the boxes in red while true.
     */
    public void setError(boolean hasError) {
        // The flag overrides the filled and empty box colors in onDraw until it is set back to
        // false.
        this.hasError = hasError;
        invalidate();
    }

    public void animateLastChar(int index) {
        animatedTextPaint.setColor(getCurrentTextColor());
        // Scales from 1.5 times the text size down to normal, e.g. from 60 px to 40 px.
        ValueAnimator size = ValueAnimator.ofFloat(getTextSize() * 1.5f, getTextSize());
        size.addUpdateListener(new PinTextSizeListener(this));
        ValueAnimator alpha = ValueAnimator.ofInt(0, 255);
        alpha.addUpdateListener(new PinAlphaListener(this));
        // Starts a quarter of the view height above its place, e.g. 30 px for a 120 px view, and
        // settles at 0.
        ValueAnimator drop = ValueAnimator.ofFloat(-getHeight() / 4f, 0f);
        drop.addUpdateListener(new PinIndexColorListener(this, index));
        AnimatorSet set = new AnimatorSet();
        // One duration for the set covers all three animators, which run together.
        set.setDuration(200);
        set.playTogether(size, alpha, drop);
        set.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The normal text drawing is replaced by the boxes and their digits.
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float boxHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Boxes share the width left after the gaps. Example: 300 px, no padding, 4 boxes and a 24
        // px space give boxes 57 px wide at x 0, 81, 162 and 243.
        float boxWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - space * (numChars - 1)) / numChars;
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        for (int i = 0; i < numChars; i++) {
            float x = left + i * (boxWidth + space);
            if (hasError) {
                boxPaint.setColor(Color.RED);
            } else {
                // Filled boxes use the text color and empty ones the hint color, so the next box
                // to fill is the first in hint color.
                boxPaint.setColor(i < length ? getCurrentTextColor() : getCurrentHintTextColor());
            }
            canvas.drawRect(x, top, x + boxWidth, top + boxHeight, boxPaint);
            if (i < length) {
                // Only the newest digit uses the animated paint, so earlier digits keep the normal
                // size and alpha.
                Paint paint = i == length - 1 ? animatedTextPaint : textPaint;
                String c = String.valueOf(text.charAt(i));
                // Centers the glyph vertically, since ascent is negative, then adds the digit's
                // animated offset, which is 0 once its animation ends.
                float baseline = top + boxHeight / 2 - (paint.descent() + paint.ascent()) / 2 + charAnimationValues[i];
                canvas.drawText(c, x + (boxWidth - paint.measureText(c)) / 2, baseline, paint);
            }
        }
    }
}
