/*
 * All four static entry points lead to send(action, extras), so they behave the same.
 */
package broadcast;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.session.AppHost;

/**
 * Sends the messaging client's in-process notices (connection, conversation, dialog and unread
 * updates) as local broadcasts, under an action name with an optional bundle of extras. They
 * reach the receivers registered through app.session.BroadcastRegistry.
 */
public class Broadcaster {

    public static void send(String action) {
        send(action, null);
    }

    public static void send(String action, Bundle extras) {
        Intent intent = new Intent(action);
        // Without extras the intent carries only the action.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Uses the application context, so any component can send. LocalBroadcastManager delivers
        // only within this process.
        LocalBroadcastManager.getInstance(AppHost.instance.getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendBroadcast(String action, Bundle extras) {
        send(action, extras);
    }

    public static void broadcast(String action) {
        send(action, null);
    }
}
