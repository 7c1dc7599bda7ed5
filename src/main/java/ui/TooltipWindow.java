/*
 * Shows a text tooltip in a PopupWindow just above an anchor view and hides it after a display
 * time read from resources. showToolTip fills the inflated layout, measures it, centers it over
 * the anchor and, unless asked to stay, posts a delayed message that dismissHandler turns into a
 * dismiss. setEnabled(false) makes later showToolTip calls return without showing anything.
 */
package ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bella.bellahealth.R;

import logging.Logger;

public class TooltipWindow {
    public PopupWindow popupWindow;

    public View contentView;
    public int displayTimeMs;
    public boolean enabled;

    public TooltipWindow(Context context){
        popupWindow = new PopupWindow(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.lpinfra_ui_tooltip_layout, null);
        // Delay in milliseconds before an automatic dismiss, taken from an integer resource.
        displayTimeMs = context.getResources().getInteger(R.integer.lp_mic_tooltip_display_time_ms);
        enabled = true;
    }

    public void showToolTip(View anchor, String message, boolean alwaysShow) {
        if (!enabled) {
            Logger.logger.debug("TooltipWindow", "showToolTip: tooltips disabled. Not showing.");
            return;
        }

        // Filled by getLocationOnScreen with the anchor's screen x and y.
        final int[] visibleAreaRect = new int[2];

        final TextView tv = (TextView) contentView.findViewById(R.id.lpui_tooltip_text);
        if (tv != null) {
            tv.setText(message);
        }

        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(contentView);

        anchor.getLocationOnScreen(visibleAreaRect);

        Rect location = new Rect(visibleAreaRect[0],
                                    visibleAreaRect[1],
                                    visibleAreaRect[0] + anchor.getWidth(),
                                    visibleAreaRect[1] + anchor.getHeight());

        contentView.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        int pointerHeight = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();

        // Centered horizontally above the anchor
        int xPos = location.centerX() - width / 2;
        // E.g. an anchor at x 100, y 500 and 200 wide has centerX 200, so a 120-wide tooltip gets
        // xPos 140; with a measured height of 40, yPos is 500 - 60 = 440, leaving a gap of half
        // its height above the anchor.
        int yPos = location.top - (int)(pointerHeight * 1.5);

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);

        if (!alwaysShow) {
            // Code 100 is the only message dismissHandler acts on; with alwaysShow the popup stays
            // until something else dismisses it.
            dismissHandler.sendEmptyMessageDelayed(100,
                    displayTimeMs);
        }
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs
     * TooltipWindow, and that thread must have one.
     */
    public Handler dismissHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                    break;
            }
            return true;
        }
    });

    public void setEnabled(boolean enabled){
        Logger.logger.debug("TooltipWindow", "enable: " + enabled);
        // Disabling only blocks later calls; a tooltip already showing stays up until its timer
        // fires or it is dismissed otherwise.
        this.enabled = enabled;
    }
}
