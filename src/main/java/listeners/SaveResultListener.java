/*
 * One completion listener serves two flows, chosen by the constructor. In mode 0 it closes the
 * repository session and passes the finished task to the callback. In mode 1 it reads the
 * separately held download-URL task and hands the callback a pair.
 */
package listeners;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.remote.RemoteDataSource;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Completion listener with two uses, fixed by the constructor: mode 0 reports a finished proctor
 * result write, mode 1 turns a resolved download URL of an uploaded image into the (path, url)
 * pair the upload callback expects.
 */
public final class SaveResultListener<T> implements OnCompleteListener<T> {
    public final int mode;
    public final Function1 callback;
    public final RemoteDataSource repository;
    public final Task<Uri> downloadUrl;
    public final String path;

    /**
     * Proctor result write for the session uId: the session is closed in the repository, then the
     * write task goes to the callback.
     */
    public SaveResultListener(Function1 callback, RemoteDataSource repository, String uId) {
        this.mode = 0;
        this.callback = callback;
        this.repository = repository;
        // In this mode, path holds the session id.
        this.path = uId;
        this.downloadUrl = null;
    }

    /**
     * Download URL lookup for the image uploaded under path.
     */
    public SaveResultListener(Task<Uri> downloadUrl, Function1 callback, String path) {
        this.mode = 1;
        this.callback = callback;
        this.downloadUrl = downloadUrl;
        this.path = path;
        this.repository = null;
    }

    @Override
    public void onComplete(Task<T> task) {
        switch (mode) {
            case 0: {
                // The session is removed before the callback runs, whether the write succeeded or
                // not.
                repository.removeSession(path);
                callback.invoke(task);
                break;
            }
            // This mode ignores the task passed in and reads downloadUrl instead.
            default: {
                // A failed lookup reports the same empty pair as a failed upload.
                if (downloadUrl.isSuccessful()) {
                    // getResult is read only after isSuccessful, because it throws on a failed
                    // task.
                    String url = String.valueOf(downloadUrl.getResult());
                    Log.d("uploadImage>>", "download url " + url);
                    callback.invoke(new Pair<>(path, url));
                } else {
                    Exception ex = downloadUrl.getException();
                    Log.d("uploadImage>>", "failed " + (ex != null ? ex.getMessage() : null));
                    // Empty strings in both slots signal the failure to the callback.
                    callback.invoke(new Pair<>("", ""));
                }
                break;
            }
        }
    }
}
