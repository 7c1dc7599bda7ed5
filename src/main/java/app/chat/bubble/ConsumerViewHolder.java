/*
 * Base holder for the consumer's bubbles, built on a timestamp holder. The constructor wires
 * click, long-press and touch listeners on the message text and applies the bubble colors;
 * bindText and bindState fill the text and state line, and bindContent then builds the
 * accessibility description from the text, the timestamp and the stateText that bindState left.
 * The state line's click listener relies on getClickMessageRes for its toast, and long presses go
 * through selectionController, which subclasses may set.
 */
package app.chat.bubble;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.bella.bellahealth.R;

import ams.store.Message2;
import app.chat.TimestampMessageViewHolder;
import app.conversation2.DispatchingClickListener;
import app.messaging.MessageActionClickListener;
import app.ui3.TextColorUtil;
import messaging.ChatMessage;
import messaging.ui.SelectionController;
import ui.listeners.EnterMessageLongClickListener;
import ui.listeners.EnterMessageTouchListener;

/**
 * The user's own text bubble: message text, timestamp and a delivery state line. A tap on a
 * failed or pending state explains it in a toast.
 */
public class ConsumerViewHolder extends TimestampMessageViewHolder {

    public static final int CONSUMER_STATE = 0;
    public static final int UNUSED_INDEX = 0;

    public final Message2.MessageType messageType;
    public TextView messageView;
    public TextView stateView;
    public SelectionController selectionController;
    public ChatMessage message;
    /**
     * Selection id: bindState sets it from the message timestamp, and the voice bubble sets it in
     * bindPreview.
     */
    public long rowId;
    public boolean hasLinks;
    public boolean isLongClickPending;
    /**
     * Empty until bindState runs, so a description built before that ends with an empty state.
     */
    public String stateText = "";

    public ConsumerViewHolder(View itemView, Message2.MessageType messageType) {
        super(itemView, 1);
        this.messageType = messageType;
        // messageText comes from the superclass; messageView is a second reference to the same
        // view.
        this.messageView = messageText;
        this.stateView = itemView.findViewById(R.id.lpui_message_state);
        // The listeners need the text view, so layouts without one get none.
        if (messageText != null) {
            messageText.setOnClickListener(new DispatchingClickListener(this));
            messageText.setOnLongClickListener(new EnterMessageLongClickListener(this));
            messageText.setOnTouchListener(new EnterMessageTouchListener(this));
        }
        applyStyle();
    }

    @Override
    public void applyStyle() {
        TextColorUtil.setStroke(messageText, R.color.consumer_bubble_stroke_color, R.dimen.consumer_bubble_stroke_width);
        TextColorUtil.setBackgroundColor(messageText, R.color.consumer_bubble_background_color);
        TextColorUtil.setTextColor(messageText, R.color.consumer_bubble_message_text_color);
        TextColorUtil.setTextColor(timestampView, R.color.consumer_bubble_timestamp_text_color);
        TextColorUtil.setLinkTextColor(messageText, R.color.consumer_bubble_message_link_text_color);
    }

    public void bindText(String text, boolean linkText) {
        // The movement method, which routes taps to the spans, is only set when links are wanted.
        messageText.setLinksClickable(linkText);
        if (linkText) {
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        setMessageText(text);
        // linkify runs only when linkText is true, and its result becomes hasLinks.
        hasLinks = linkText && linkify(messageText);
    }

    /**
     * Shows the delivery state under the bubble; the timestamp of the message is its selection id.
     */
    public void bindState(Message2.MessageState state, Message2.MessageType type, ChatMessage message) {
        this.message = message;
        // onBubbleLongClick later narrows this long to int for the selection controller.
        this.rowId = message.timeStamp;
        int stateRes;
        // Several states share a label: PENDING and QUEUED read as sending, READ, VIEWED and
        // SUBMITTED as read, and any other state, e.g. ERROR or EXPIRED, falls to not delivered.
        switch (state) {
            case PENDING:
            case QUEUED:
                stateRes = R.string.lp_message_state_sending;
                break;
            case SENT:
                stateRes = R.string.lp_message_state_sent;
                break;
            case RECEIVED:
                stateRes = R.string.lp_message_state_received;
                break;
            case READ:
            case VIEWED:
            case SUBMITTED:
                stateRes = R.string.lp_message_state_read;
                break;
            default:
                stateRes = R.string.lp_message_state_not_delivered;
                break;
        }
        // Kept so bindContent can put the same words into the accessibility text.
        stateText = getContext().getString(stateRes);
        if (stateView != null) {
            stateView.setText(stateText);
            stateView.setVisibility(View.VISIBLE);
            // A new listener on each bind captures this message and type, so a recycled holder
            // reacts for its current message.
            stateView.setOnClickListener(new MessageActionClickListener(this, message, type));
        }
    }

    /**
     * Toast text for a tap on the state line; -1 when the state needs no explanation.
     */
    public int getClickMessageRes(ChatMessage message, Message2.MessageType type) {
        // Only a Message2 carries a state; any other ChatMessage gets -1.
        if (message instanceof Message2) {
            Message2.MessageState state = ((Message2) message).messageState;
            // ERROR and EXPIRED are the states bindState labels not delivered, and this explains
            // that label.
            if (state == Message2.MessageState.ERROR || state == Message2.MessageState.EXPIRED) {
                return R.string.lp_message_state_not_delivered_explanation;
            }
            if (state == Message2.MessageState.PENDING || state == Message2.MessageState.QUEUED) {
                return R.string.lp_message_state_sending_explanation;
            }
        }
        return -1;
    }

    /**
     * Clears the state line (state 0) or shows it again.
     */
    public void setState(int state) {
        if (stateView != null) {
            // Any nonzero value shows the line, e.g. 1 and -1 both give VISIBLE; GONE also frees
            // the line's space.
            stateView.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setSelectedState(boolean selected) {
        itemView.setSelected(selected);
    }

    public boolean onBubbleLongClick() {
        // A holder without a controller does not consume the long press (false).
        if (selectionController == null) {
            return false;
        }
        // rowId is narrowed to int for the controller, and what setLongClickListener returns tells
        // whether the press was handled.
        return setLongClickListener(selectionController.createLongClickListener((int) rowId, this, null));
    }

    @Override
    public void bindContent() {
        String you = getContext().getString(R.string.lp_accessibility_you);
        String sent = getContext().getString(R.string.lp_accessibility_sent);
        // E.g. text "Hello", timestamp "10:30" and state "Read" give "You: Hello, sent 10:30,
        // Read", using the localized words for you and sent.
        setAccessibleDescription(you + ": " + messageText.getText() + ", " + sent + " " + timestampText + ", " + stateText);
    }
}
