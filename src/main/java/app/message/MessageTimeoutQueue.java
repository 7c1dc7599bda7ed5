/*
 * Tracks requests that await a reply by posting one delayed Message per request id on a
 * WorkerThread; handleTimeout runs if the message fires before removeMessage cancels it. enqueue
 * starts the timer, removeMessage cancels by id and clearQueue cancels everything. handleTimeout,
 * the TimeoutCallback, reports the expiry to the MessageListener. The constructor also posts a
 * ConversationSaveTask on the same thread right away.
 */
package app.message;

import android.os.Message;

import app.errors.ErrorCode;
import logging.Logger;
import app.network.MessageListener;
import app.tasks.ConversationSaveTask;
import app.worker.TimeoutCallback;
import threading.WorkerThread;

public class MessageTimeoutQueue implements TimeoutCallback {
    /**
     * Payload carried in Message.obj so that handleTimeout can tell which brand and conversation
     * timed out.
     */
    public static class MessageInfo {

        public String brandId;
        public String dialogId;
        public String conversationId;
        public MessageType messageType;

        public MessageInfo(String brandId, String dialogId, MessageType messageType, String conversationId) {
            this.brandId = brandId;
            this.dialogId = dialogId;
            this.messageType = messageType;
            this.conversationId = conversationId;
        }
    }

    public final MessageListener listener;
    public WorkerThread timeoutQueue;

    public enum MessageType {KEEP_ALIVE, PUBLISH}

    public MessageTimeoutQueue(MessageListener listener) {
        this.listener = listener;
        timeoutQueue = new WorkerThread("MessageTimeoutQueue", 10, null);
        timeoutQueue.post(new ConversationSaveTask(timeoutQueue, this), 0L);
    }

    public void enqueue(MessageType messageType, int requestId, String brandId, String dialogId, String conversationId) {
        Logger.INSTANCE.debug("MessageTimeoutQueue", "Adding message. requestId: " + requestId + " brandId: " + brandId + " dialogId: " + dialogId);
        Message msg = Message.obtain();
        // The request id doubles as Message.what, which is the key removeMessage cancels by.
        msg.what = requestId;
        msg.obj = new MessageInfo(brandId, dialogId, messageType, conversationId);
        // PUBLISH waits 40 * 1000 = 40000, and a second PUBLISH with the same id adds another
        // timer. KEEP_ALIVE first cancels every pending message with that id, so only the newest
        // one, with a 15000 delay, stays queued.
        if (messageType == MessageType.PUBLISH) {
            timeoutQueue.sendDelayed(msg, 40 * 1000);
        } else if (messageType == MessageType.KEEP_ALIVE) {
            removeMessage(requestId);
            timeoutQueue.sendDelayed(msg, 15 * 1000);
        }
    }

    @Override
    public void handleTimeout(Message msg) {
        int requestId = msg.what;
        MessageInfo messageInfo = ((MessageInfo) msg.obj);
        Logger.INSTANCE.debug("MessageTimeoutQueue", "Timeout expired on messages. Set state to Error. requestId: " + requestId + " brandId: " + messageInfo.brandId + " conversationId: " + messageInfo.dialogId);
        // Only a PUBLISH timeout asks the listener to store its conversation; both types clear the
        // brand's token cache.
        if (messageInfo.messageType == MessageType.PUBLISH) {
            listener.onMessageStore(messageInfo.conversationId);
        }
        listener.clearTokenCache(messageInfo.brandId, false);
        Logger.INSTANCE.error("AmsMessages", ErrorCode.ERR_00000076, "on message timeout received");
    }

    public void clearQueue() {
        Logger.INSTANCE.debug("MessageTimeoutQueue", "Remove all messages from queue.");
        timeoutQueue.clear();
    }

    public void removeMessage(int requestId) {
        Logger.INSTANCE.debug("MessageTimeoutQueue", "Remove message from queue. requestId: " + requestId);
        timeoutQueue.removeMessages(requestId);
    }
}
