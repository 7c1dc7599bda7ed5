/*
 * Overrides the three input hooks of BottomSheetBehavior and returns false from each, so
 * CoordinatorLayout never routes a drag or scroll to the sheet. Its state then moves only through
 * calls such as setState.
 */
package com.zalvavo.bellahealth.utils;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behavior locked where it is put: it takes no touches and no nested scrolls, so the
 * user cannot drag the sheet; only code changes its state.
 */
public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public LockableBottomSheetBehavior() {
        super();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child,
                                         @NonNull MotionEvent event) {
        // False means the parent never intercepts a gesture on behalf of the sheet; views inside
        // the sheet still get their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child,
                                @NonNull MotionEvent event) {
        // Returning false without handling the event leaves the sheet where it is during a drag.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                       @NonNull View directTargetChild, @NonNull View target,
                                       int axes, int type) {
        // False keeps nested scrolling children, such as a list inside the sheet, from expanding
        // or collapsing it, and the later nested-scroll callbacks are not sent to this behavior.
        return false;
    }
}
