/*
 * Wraps a message in an Exception and passes it to onError.
 */
package app.push;

import app.session.Callback;

public final class CallbackUtils {

    public static void reportError(String error, Callback<?, Exception> callback) {
        callback.onError(new Exception(error));
    }
}
