/*
 * Bubble holder that adds a timestamp view. bindTimestamp formats the epoch time through the
 * inherited formatTimestamp and shows the result.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

public abstract class TimestampMessageViewHolder extends ChatBubbleViewHolder {
    public TextView timestampView;

    public String timestampText;

    public final int viewType;

    public TimestampMessageViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        this.timestampView = (TextView) itemView.findViewById(com.bella.bellahealth.R.id.lpui_message_timestamp);
    }

    /**
     * Set timestamp
     *
     * @param timestamp epoch timestamp
     */
    public void bindTimestamp(long timestamp) {
        // Every viewType takes the same path. The raw time is stored in the inherited timestamp
        // field, and the formatted text goes both to the view and to timestampText.
        switch (this.viewType) {
            case 0:
            default:
                this.timestamp = timestamp;
                String timestampText = this.formatTimestamp(timestamp);
                ((TextView) timestampView).setText(timestampText);
                this.timestampText = timestampText;
        }
    }
}
