package app.chat.notice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.bella.bellahealth.R;

import broadcast.LocalBroadcastReceiver;

import config.ConfigReader;

import widget.ConversationHost;

/**
 * InlineMessagesController handles inline message notifications such as following:
 * - TTR and off hours
 * - etc.
 */
public class InlineMessagesController {

    // chat host of the conversation
    public final ConversationHost chatHost;

    // ttr message display
    public MessageDisplay ttrView;

    // inline off hours message display
    public MessageDisplay offHoursView;

    // Time to response broadcast receiver.
    public LocalBroadcastReceiver ttrReceiver;

    // Off hours message broadcast receiver.
    public LocalBroadcastReceiver offHoursReceiver;

    public boolean offHoursEnabled;

    public boolean ttrPopupEnabled;

    public Context context;

    /**
     * Reads both feature flags once here; later config changes are not seen by this instance.
     */
    public InlineMessagesController(Context context, Resources resources, View view, ConversationHost chatHost) {

        this.chatHost = chatHost;

        offHoursEnabled = ConfigReader.getBoolean(R.bool.ttr_message_off_hours_enabled);

        // The flag in config disables the popup, so its value is inverted.
        ttrPopupEnabled = !ConfigReader.getBoolean(R.bool.disableTTRPopup);

        // The snackbar is anchored to the chat list; TtrSnackBar walks up from this view to find a
        // parent to attach to.
        ttrView = new TtrSnackBar(resources, view.findViewById(R.id.lpui_recycler_view));

        // The view id must name a TextView, or the cast throws ClassCastException.
        offHoursView = new OffHoursMessage(resources, (TextView)view.findViewById(R.id.lpmessaging_ui_off_hours_view));
        this.context = context;
    }


}
