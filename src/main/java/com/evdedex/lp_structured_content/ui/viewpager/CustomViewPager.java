/*
 * ViewPager that sizes itself to its tallest page when its height is not fixed. It first measures
 * normally so the measured width is known, then measures each child at its share of the content
 * width with unlimited height, and finally measures again with the largest child height as an
 * exact spec.
 */
package com.evdedex.lp_structured_content.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // find the max height among pages
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                // Needs an adapter; each child gets the content width times its page-width ratio,
                // for example 1000 px times 0.8 gives 800 px.
                float ratio = getAdapter().getPageWidth(i);
                view.measure(MeasureSpec.makeMeasureSpec((int) ((getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * ratio), MeasureSpec.getMode(widthMeasureSpec)), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = view.getMeasuredHeight();
                if (h > maxHeight) {
                    maxHeight = h;
                }
            }

            // set ViewPager's height to max page height
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        // With an exact height spec the branch above is skipped and only this normal measure runs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
