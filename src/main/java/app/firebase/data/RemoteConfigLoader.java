/*
 * Ignores the Boolean result of the completed task and reads the current value under key, so it
 * behaves the same whether or not that task succeeded. The download branch chains into
 * RemoteConfigHandler mode 10, so its callback eventually receives the file as text or null.
 */
package app.firebase.data;

import com.google.gson.Gson;


import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.storage.FirebaseStorage;

import kotlin.jvm.functions.Function1;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Completion listener that reads the Remote Config value under {@code key}: mode 0 parses it as
 * a list of strings, any other mode downloads the storage file that the value names.
 */
public final class RemoteConfigLoader implements OnCompleteListener<Boolean> {
    public final String key;
    public final Function1 callback;
    public final int mode;

    public RemoteConfigLoader(String key, Function1 callback, int mode) {
        this.key = key;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        switch (mode) {
            case 0: {
                String rcKey = key;
                Function1 callback = this.callback;
                com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
                String baseStr = remoteConfig.getValue(rcKey).asString();
                Type type = new StringListType().getType();
                // The StringListType token makes the elements come back as String; a null from
                // Gson is passed on as null.
                callback.invoke((ArrayList) new Gson().fromJson(baseStr, type));
                break;
            }
            default: { // Downloads the storage file named by the config value
                String rcKey = key;
                Function1 callback = this.callback;
                com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
                String baseStr = remoteConfig.getValue(rcKey).asString();
                com.google.firebase.storage.StorageReference reference = FirebaseStorage.getInstance("gs://assets.example/").getReference();
                // Exceptions raised while building the child reference or starting the download
                // are reported as null here, so the callback still runs on this path.
                try {
                    // getBytes caps the download at this many bytes; a larger file fails the task,
                    // which mode 10 turns into a null result.
                    reference.child(baseStr).getBytes(20488000L)
                            .addOnCompleteListener(new RemoteConfigHandler(callback, 10));
                } catch (Exception e) {
                    callback.invoke(null);
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
