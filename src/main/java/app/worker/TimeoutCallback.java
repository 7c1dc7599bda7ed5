/*
 * A single-method interface; implementations get the Message that was posted for the timeout.
 */
package app.worker;

import android.os.Message;

/**
 * Receives the delayed messages of a timeout worker whose timer expired.
 */
public interface TimeoutCallback {

    void handleTimeout(Message msg);
}
