package app.tasks;

import android.os.Handler;
import android.os.Message;

import app.events2.MessagingEventPublisher;
import app.message.MessageTimeoutQueue;
import app.share.model.ShareKind;
import threading.WorkerThread;

/**
 * A task posted to a thread. 0 tells the publisher's delegate the conversation title changed, 1
 * that a participant joined (both on the main thread, as MessagingEventPublisher posts them); 2
 * makes the timeout queue's worker hand each delivered message to the queue's handleTimeout.
 */
public final class ConversationSaveTask implements Runnable {

    public final int type;

    public final Object receiver;

    public final Object value;

    public ConversationSaveTask(MessagingEventPublisher receiver, String newTitle) {
        this.type = 0;
        this.receiver = receiver;
        this.value = newTitle;
    }

    public ConversationSaveTask(MessagingEventPublisher receiver, ShareKind participant) {
        this.type = 1;
        this.receiver = receiver;
        this.value = participant;
    }

    public ConversationSaveTask(WorkerThread worker, MessageTimeoutQueue timeoutQueue) {
        this.type = 2;
        this.receiver = worker;
        this.value = timeoutQueue;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ((MessagingEventPublisher) receiver).delegate.onTitleChanged((String) value);
                return;
            }
            case 1: {
                ((MessagingEventPublisher) receiver).delegate.onParticipantJoined((ShareKind) value);
                return;
            }
            default: {
                final MessageTimeoutQueue timeoutQueue = (MessageTimeoutQueue) value;
                ((WorkerThread) receiver).messageCallback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        timeoutQueue.handleTimeout(msg);
                        return true;
                    }
                };
                return;
            }
        }
    }
}
