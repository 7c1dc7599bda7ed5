/*
 * Specialises WorkerThread by wrapping a single listener as its message callback.
 */
package threading;

import android.os.Handler;
import android.os.Message;

/**
 * A WorkerThread whose delivered messages all go to one listener, on the thread, in order.
 */
public class MessageLoop extends WorkerThread {

    public MessageLoop(String name, int priority, final OnMessageListener listener) {
        super(name, priority, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                listener.onHandleMessage(message);
                // Returning true marks every message as handled, so the Handler never falls back
                // to its own handleMessage.
                return true;
            }
        });
    }

    public interface OnMessageListener {
        void onHandleMessage(Message message);
    }
}
