/*
 * Vertical scroll view for quick replies, holding an accessibility delegate that keeps the focused
 * reply visible in a horizontal scroller. When focus is cleared from a row of replies, the
 * delegate records whether it left the first or the last item, and it tracks the child under
 * hover. On a later accessibility focus not tied to hover, it either jumps across a newly focused
 * row or moves the focused child into view. It scrolls horizontalScroller, which must be set
 * before such an event arrives.
 */
package com.evdedex.lp_structured_content.ui.quickreplies;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.structuredcontent.ContentActionListener;

import app.maps.Intrinsics;

/**
 * ScrollView hosting the quick replies.
 */
public class QuickRepliesControl extends ScrollView {
  
    public HorizontalScrollView horizontalScroller;

    //Default Value
    public ContentActionListener itemBuffer = new Intrinsics(8);

   
    /**
     * Set when focus was last cleared from the first of several items; together with focusAtEnd it
     * picks the jump direction when focus enters a different row.
     */
    public boolean focusAtStart = false;

   
    public boolean focusAtEnd = false;

    //Current accessibility component reference
    public View focusedChild;

    //Current accessibility scrolled content reference
    public ViewGroup contentContainer;

    /**
     * Inflate from xml
     *
     * @param context current context
     * @param attrs   XML attributes
     */
    public QuickRepliesControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * AccessibilityDelegate class will monitor all accessibility elements events and will analyse focus and scroll state in accordance.
     * The main purpose is auto scrolling to the components which being focused by accessibility service.
     * It's partially intervening in focus navigation by using data from Horizontal Scroller
     */
    public class ScrollAccessibilityDelegate extends View.AccessibilityDelegate {

        @Override
        public boolean onRequestSendAccessibilityEvent(final ViewGroup host, View child, AccessibilityEvent event) {

            // Full display width, not this view's width; every scroll target below is computed
            // against it.
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
                // The host must be a LinearLayout, or this cast throws ClassCastException.
                LinearLayout linearLayout = ((LinearLayout) host);
                // In a single-item row the count checks fail, so both flags are cleared.
                if (linearLayout.getChildAt(0) == child && linearLayout.getChildCount() > 1) {
                    focusAtStart = true;
                    focusAtEnd = false;
                } else {
                    if (linearLayout.getChildAt(linearLayout.getChildCount() - 1) == child
                            && linearLayout.getChildCount() > 1) {
                        focusAtEnd = true;
                    } else {
                        focusAtEnd = false;
                    }
                    focusAtStart = false;
                }
            }

            // While a child is hovered, focusedChild is non-null and the focused branch below is
            // skipped, so hover-driven focus never scrolls.
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
                focusedChild = child;
                contentContainer = host;
            } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_EXIT)
                focusedChild = null;
            else if (focusedChild == null &&
                    event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                // A different host means focus moved into another row of replies.
                if (contentContainer != host) {
                    contentContainer = host;

                    // List of content was changed
                    if (focusAtEnd) {
                        // HorizontalScrollView clamps scrollTo, so a negative x lands at the
                        // start; the first item is then reported as focused.
                        horizontalScroller.scrollTo(-contentContainer.getWidth(), 0);
                        contentContainer.getChildAt(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

                    } else if (focusAtStart && host.getChildAt(host.getChildCount() - 1).getRight() > screenWidth) {
                        // For example, a 1500 px container on a 1080 px screen scrolls to 1500 -
                        // 540 = 960, and the last item is reported as focused.
                        horizontalScroller.scrollTo(contentContainer.getWidth() - (screenWidth / 2), 0);
                        contentContainer.getChildAt(contentContainer.getChildCount() - 1).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                } else {

                    //Scroll begining
                    if (host.getChildAt(0) == child) return super.onRequestSendAccessibilityEvent(host, child, event);

                    // For example, on a 1080 px screen the third is 360; a child at left 800 and
                    // width 200 gives 800 - 360 + 100 = 540, which puts its center a third of the
                    // screen from the left.
                    int halfOfSix = screenWidth / 3;

                    int viewXPos = child.getLeft();

                    int prePos = viewXPos - halfOfSix;

                    int screenPos = prePos + (child.getWidth() / 2);
                    horizontalScroller.scrollTo(screenPos, 0);
                }
            }
            // Every path ends in the default delegate handling, whose result is returned.
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }
    }

}
