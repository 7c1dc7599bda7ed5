/*
 * Runs as the result of the agent lookup and builds the notification from the fields captured when
 * the lookup started. The channel is created on every call on Android O and later. The title falls
 * back to the agent id. The notification is posted under a tag and an id taken from the two
 * dialogs.
 */
package cobrowse;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicBoolean;

import ams.store.RichMessage;
import app.chat.data.ConversationDialog;
import app.database.DbResult;
import app.session.AppHost;
import com.bella.bellahealth.R;

/**
 * Shows a co-browse session change (e.g. an agent's call invitation) as a notification outside the
 * conversation screen, titled with the agent's name once the agent's stored profile was read.
 * One notification per co-browse dialog: a later change replaces it, and only a change that added
 * a message to the conversation alerts again.
 */
public final class CoBrowseNotificationCallback implements DbResult.DbCallback<RichMessage> {
    public final String notificationText;
    public final ConversationDialog mainDialog;
    public final ConversationDialog dialog;
    public final String agentId;
    /**
     * A shared flag read when the result arrives, so its value at that moment, not at
     * construction, decides whether the notification alerts.
     */
    public final AtomicBoolean newMessages;

    public CoBrowseNotificationCallback(String notificationText, ConversationDialog mainDialog, ConversationDialog dialog, String agentId, AtomicBoolean newMessages) {
        this.notificationText = notificationText;
        this.mainDialog = mainDialog;
        this.dialog = dialog;
        this.agentId = agentId;
        this.newMessages = newMessages;
    }

    @Override
    public void onResult(RichMessage agent) {
        Context context = AppHost.instance.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before posting on O and later; recreating an existing channel
            // id keeps the importance it was first given.
            notificationManager.createNotificationChannel(new NotificationChannel("COBROWSE_NOTIFICATION", "COBROWSE_NOTIFICATION", NotificationManager.IMPORTANCE_HIGH));
        }
        // Without a stored profile the agent's id stands in for the name.
        String title = agent != null ? agent.getFullName() : this.agentId;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "COBROWSE_NOTIFICATION")
                .setSmallIcon(R.drawable.bh_icon)
                .setContentTitle(title)
                .setContentText(this.notificationText)
                .setOnlyAlertOnce(!this.newMessages.get())
                .setAutoCancel(true);
        // The tag is the main dialog's id and the id is the hash of the co-browse dialog's id, so
        // each co-browse dialog has one slot that later calls overwrite.
        notificationManager.notify(this.mainDialog.dialogId, this.dialog.dialogId.hashCode(), builder.build());
    }
}
