/*
 * Keeps the push settings in one private SharedPreferences file and keeps a process-wide map of
 * the last push per conversation and brand. The file is opened from the host application's context
 * when the class is first loaded, and the map is read under the class lock.
 */
package app.logs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.session.AppHost;
import messaging.PushMessage;

/**
 * The push side's preferences (push type, whether the app was opened from a notification, the
 * stored welcome messages and transaction ids) and the push messages received in this process,
 * kept by conversation and brand. preferences and sharedPreferences are the same instance.
 */
public class PushPreferences {
    /**
     * Runs at class initialisation, so AppHost.instance must already be set before any member of
     * this class is touched.
     */
    public static final SharedPreferences sharedPreferences =
            AppHost.instance.getApplicationContext().getSharedPreferences("lp_push_shared_pref", Context.MODE_PRIVATE);
    public static final SharedPreferences preferences = sharedPreferences;
    // "<conversationId>::<brandId>" -> the last push received for that conversation
    public static final Map<String, PushMessage> pushMessages = new HashMap<>();

    /**
     * The last push received for the conversation of this brand, or null when none arrived.
     */
    public static synchronized PushMessage getPushMessage(String conversationId, String brandId) {
        // Uses the same "<conversationId>::<brandId>" key as the map; a null id becomes the text
        // null inside the key.
        return pushMessages.get(conversationId + "::" + brandId);
    }
}
