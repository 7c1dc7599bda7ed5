/*
 * Checks on each scroll change whether the top offset plus the visible height reaches the full
 * vertical scroll range. If it does, it calls the single registered listener.
 */
package com.zalvavo.bellahealth.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports when it is scrolled to the end of its content.
 */
public class ObservableWebView extends WebView {

    public interface ScrollToBottomListener {
        void onScrolledToBottom();
    }

    /**
     * Only one listener is kept: setting a new one replaces the old, and null turns the check off.
     */
    public ScrollToBottomListener onScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(ScrollToBottomListener callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called on every scroll step that ends with the bottom edge of the content in view.
        if (onScrollChangedCallback != null && t + getHeight() >= computeVerticalScrollRange()) {
            // Example: with content 3000 px tall in an 800 px view, any top offset of 2200 or more
            // calls the listener, so small scrolls near the end call it again.
            onScrollChangedCallback.onScrolledToBottom();
        }
    }
}
