/*
 * Touch handling for three targets fixed by constructor: the message entry view (0), an agent
 * bubble (1) and a consumer bubble (2). For the entry view it schedules and cancels message 117 on
 * its p0 handler and closes the k0 tooltip, and it never consumes the event. For the bubbles it
 * swallows the ACTION_UP that ends a long press flagged by EnterMessageLongClickListener.
 * Otherwise it hands the event to the view's own onTouchEvent.
 */
package ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.PopupWindow;

import com.bella.bellahealth.R;
import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;

import java.util.Objects;

import ui.TooltipWindow;
import app.chat.bubble.AgentBubbleViewHolder;
import app.chat.bubble.ConsumerViewHolder;

public final class EnterMessageTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public EnterMessageTouchListener(ConsumerViewHolder consumerViewHolder) {
        this.type = 2;
        this.target = consumerViewHolder;
    }

    public EnterMessageTouchListener(AgentBubbleViewHolder agentBubbleViewHolder) {
        this.type = 1;
        this.target = agentBubbleViewHolder;
    }

    public EnterMessageTouchListener(AmsEnterMessage amsEnterMessage) {
        this.type = 0;
        this.target = amsEnterMessage;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int type = this.type;
        boolean consumed = true;
        if (type == 0) {
            AmsEnterMessage amsEnterMessage = (AmsEnterMessage) this.target;
            Objects.requireNonNull(amsEnterMessage);
            int action = motionEvent.getAction();
            // Actions other than down and up change nothing.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    // Removing 117 on release cancels a message still pending from ACTION_DOWN, so
                    // the message is delivered only for a press held past the delay.
                    amsEnterMessage.p0.removeMessages(117);
                    TooltipWindow tooltipWindow = amsEnterMessage.k0;
                    PopupWindow popupWindow = tooltipWindow.popupWindow;
                    if (popupWindow != null && popupWindow.isShowing()) {
                        tooltipWindow.popupWindow.dismiss();
                    }
                }
            } else {
                AccessibilityManager accessibilityManager = (AccessibilityManager) amsEnterMessage.getContext().getSystemService("accessibility");
                // The message is scheduled only when u() is false and no accessibility service is
                // enabled. The delay comes from the lp_mic_tooltip_long_press_delay_ms integer
                // resource.
                if (!amsEnterMessage.u() && !accessibilityManager.isEnabled()) {
                    int integer = amsEnterMessage.getResources().getInteger(R.integer.lp_mic_tooltip_long_press_delay_ms);
                    amsEnterMessage.p0.sendEmptyMessageDelayed(117, (long) integer);
                }
            }
            // Always returns false, so the view's own onTouchEvent still receives every event.
            return false;
        } else if (type == 1) {
            AgentBubbleViewHolder agentBubbleViewHolder = (AgentBubbleViewHolder) this.target;
            int ignored = AgentBubbleViewHolder.VIEW_TYPE;
            Objects.requireNonNull(agentBubbleViewHolder);

            // The touch that ends a long click is consumed here
            if (motionEvent.getAction() != MotionEvent.ACTION_UP || !agentBubbleViewHolder.isPending) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // A new press clears any flag left from an earlier gesture before the view
                    // sees the event.
                    agentBubbleViewHolder.isPending = false;
                }
                consumed = view.onTouchEvent(motionEvent);
            } else {
                // Returns true without calling view.onTouchEvent, so the view never processes this
                // release. For example, after a long click sets isPending, the next ACTION_UP is
                // consumed and the flag is reset.
                agentBubbleViewHolder.isPending = false;
            }
            return consumed;
        } else {
            ConsumerViewHolder consumerViewHolder = (ConsumerViewHolder) this.target;
            int ignored = ConsumerViewHolder.CONSUMER_STATE;
            Objects.requireNonNull(consumerViewHolder);
            // Same rule as type 1, using isLongClickPending.
            if (motionEvent.getAction() != MotionEvent.ACTION_UP || !consumerViewHolder.isLongClickPending) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    consumerViewHolder.isLongClickPending = false;
                }
                consumed = view.onTouchEvent(motionEvent);
            } else {
                consumerViewHolder.isLongClickPending = false;
            }
            return consumed;

        }
    }
}
