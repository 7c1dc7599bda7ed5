/*
 * Which constructor is called fixes the behaviour: the Function1 constructor sets mode 0, the
 * MainActivity constructor sets mode 1, and target holds whichever object was passed. onFailure
 * casts target back according to mode, so the two fields must stay in step.
 */
package app.firebase.data;

import android.util.Log;

import com.zalvavo.bellahealth.presentation.main.MainActivity;

import app.main.DynamicLinkFailureAction;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

/**
 * Failure listener that either reports a failed image upload to the callback as an empty pair
 * or hands the exception to {@link DynamicLinkFailureAction} for the main activity.
 */
public final class UploadFailureHandler implements OnFailureListener {
    public final int mode;
    public final Object target;

    public UploadFailureHandler(Function1 callback) {
        this.mode = 0;
        this.target = callback;
    }

    public UploadFailureHandler(MainActivity activity) {
        this.mode = 1;
        this.target = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        switch (mode) {
            case 1: {
                MainActivity activity = (MainActivity) target;
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                // The exception and activity go only to the DynamicLinkFailureAction constructor;
                // nothing else happens in this branch.
                new DynamicLinkFailureAction(exception, activity);
                break;
            }
            default: {
                Function1 callback = (Function1) target;
                java.lang.String tag = "uploadImage>>";
                String str = "failed ";
                Log.d(tag, Intrinsics.stringPlus(str, exception.getMessage()));
                // The callback receives a pair of empty strings instead of an upload result, so it
                // still runs when the upload fails.
                callback.invoke(new Pair<>("", ""));
                break;
            }
        }
    }
}
