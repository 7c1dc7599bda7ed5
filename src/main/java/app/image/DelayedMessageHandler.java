package app.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Re-posts an empty message every second, so its looper keeps receiving messages.
public final class DelayedMessageHandler extends Handler {

    public DelayedMessageHandler(Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public void handleMessage(Message message) {
        // Each handled message schedules the next, so one initial message starts an endless
        // one-second cycle.
        sendMessageDelayed(obtainMessage(), 1000);
    }
}
