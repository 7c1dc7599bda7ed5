/*
 * Turns a completed Firebase task into one callback argument, with the mode fixed at construction
 * choosing how. Modes 0, 7 and 10 cast the successful task result to a byte array and decode it as
 * UTF-8 before use. Modes 1, 4, 6 and 8 ignore the task and parse JSON read from the shared Remote
 * Config instance. Modes 2, 3, 5, 9 and any unlisted value hand the task itself to the callback,
 * and RemoteConfigLoader uses mode 10 to deliver a storage file's text.
 */
package app.firebase.data;

import com.google.gson.Gson;
import com.zalvavo.bellahealth.data.firebase.entity.AppUpdateWrapper;
import com.zalvavo.bellahealth.data.firebase.entity.ChatMessaging;
import com.zalvavo.bellahealth.data.firebase.entity.Outcome;
import com.zalvavo.bellahealth.data.firebase.entity.ReminderResponse;


import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.timer.FeatureFlags;

import kotlin.jvm.functions.Function1;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Completion listener that, depending on {@code mode}, decodes a task result or reads a Remote
 * Config value and passes the parsed value to the callback.
 */
public final class RemoteConfigHandler<T> implements OnCompleteListener<T> {
    /**
     * Receives the single result; its argument type differs by mode, so each receiver must match
     * the mode it was paired with.
     */
    public final Function1 callback;
    /**
     * Chosen once in the constructor; values outside 0 to 10 fall through to the pass-through
     * default.
     */
    public final int mode;

    public RemoteConfigHandler(Function1 callback, int mode) {
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task<T> task) {
        switch (mode) {
            case 0: { // Downloaded bytes parsed as an Outcome, which is also kept in FeatureFlags
                Function1 callback = this.callback;
                Object result;
                // On failure the callback still runs, with null, so a failed download never leaves
                // the caller without an answer.
                if (task.isSuccessful()) {
                    String baseStr = StringsKt.decodeToString((byte[]) task.getResult());
                    result = new Gson().fromJson(baseStr, Outcome.class);
                    // Assigned before the callback runs, so anything the callback triggers already
                    // sees the new Outcome in FeatureFlags.
                    FeatureFlags.outcome = (Outcome) result;
                } else {
                    result = null;
                    Exception ex = task.getException();
                    if (ex != null) {
                        ex.getLocalizedMessage();
                    }
                }
                callback.invoke(result);
                break;
            }
            case 1: { // App version configuration for the build flavor
                Function1 callback = this.callback;
                String viewerFlavor = "viewer";
                // With flavor set to "partner", the first branch is taken and the key resolves to
                // bh_app_version.
                String flavor = "partner";
                // The Remote Config modes never check task.isSuccessful(), so they return whatever
                // value the instance currently holds for the key.
                com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
                String configKey;
                if (Intrinsics.areEqual(flavor, "partner")) {
                    configKey = "bh_app_version";
                } else if (Intrinsics.areEqual(flavor, viewerFlavor) || Intrinsics.areEqual(flavor, "viewerInternal")) {
                    configKey = "qvue_app_version";
                } else {
                    configKey = "versionRestriction_Enterprise_android";
                }
                String baseStr = remoteConfig.getValue(configKey).asString();
                AppUpdateWrapper wrapper = new Gson().fromJson(baseStr, AppUpdateWrapper.class);
                // When Gson yields null the callback gets null instead of getConfiguration being
                // called on a null wrapper.
                callback.invoke(wrapper != null ? wrapper.getConfiguration() : null);
                break;
            }
            case 2: { // Passes the task through
                Function1 callback = this.callback;
                callback.invoke(task);
                break;
            }
            case 3: { // Passes the task through
                Function1 callback = this.callback;
                callback.invoke(task);
                break;
            }
            case 4: { // FAQ items
                Function1 callback = this.callback;
                com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
                String baseStr = remoteConfig.getValue("BH_faq").asString();
                // The token keeps FaqItem as the element type, so Gson builds FaqItem objects
                // rather than generic maps.
                Type listType = new FaqItemListType().getType();
                callback.invoke((ArrayList) new Gson().fromJson(baseStr, listType));
                break;
            }
            case 5: { // Passes the task through
                Function1 callback = this.callback;
                callback.invoke(task);
                break;
            }
            case 6: { // Update popup
                Function1 callback = this.callback;
                com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
                String baseStr = remoteConfig.getValue("BH_updatePopup").asString();
                callback.invoke((ReminderResponse) new Gson().fromJson(baseStr, ReminderResponse.class));
                break;
            }
            case 7: { // Downloaded bytes parsed as a JSON array
                Function1 callback = this.callback;
                if (task.isSuccessful()) {
                    // Only a JSON syntax error is caught here, and both that path and a failed
                    // task report null to the callback.
                    try {
                        String baseStr = StringsKt.decodeToString((byte[]) task.getResult());
                        callback.invoke(new JSONArray(baseStr));
                    } catch (JSONException e) {
                        callback.invoke(null);
                        e.printStackTrace();
                    }
                } else {
                    Exception ex = task.getException();
                    if (ex != null) {
                        ex.getLocalizedMessage();
                    }
                    callback.invoke(null);
                }
                break;
            }
            case 8: { // Chat messaging settings, only reported when present
                Function1 callback = this.callback;
                com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
                String baseStr = remoteConfig.getValue("BH_MessagingManagement").asString();
                ChatMessaging obj = new Gson().fromJson(baseStr, ChatMessaging.class);
                // If parsing gives null the callback is skipped entirely, so a caller waiting on
                // it gets no answer, unlike the other modes.
                if (obj != null) {
                    callback.invoke(obj);
                }
                break;
            }
            case 9: { // Passes the task through
                Function1 callback = this.callback;
                callback.invoke(task);
                break;
            }
            case 10: { // Downloaded bytes as a string
                Function1 callback = this.callback;
                Object result;
                if (task.isSuccessful()) {
                    // The whole byte array becomes one UTF-8 string with no further parsing.
                    result = StringsKt.decodeToString((byte[]) task.getResult());
                } else {
                    result = null;
                    Exception ex = task.getException();
                    if (ex != null) {
                        ex.getLocalizedMessage();
                    }
                }
                callback.invoke(result);
                break;
            }
            default: { // Passes the task through
                Function1 callback = this.callback;
                callback.invoke(task);
                break;
            }
        }
    }
}
