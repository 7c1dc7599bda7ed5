/*
 * One Runnable class that carries six different jobs, chosen by which constructor is used. type is
 * fixed there, and receiver and value are stored as Object, so run casts them back according to
 * type. Each constructor pairs a receiver type with a value type, and every case in run must cast
 * to that same pair, or it throws ClassCastException.
 */
package app.tasks;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import ams.store.CoBrowseSession;
import ams.store.Message2;
import ams.store.MessageStore;
import app.chat.bubble.AgentInviteViewHolder;
import app.events2.MessagingEventPublisher;
import app.message.MessageTimeoutQueue;
import app.share.model.ShareKind;
import core.StructuredContentLinkHandler;
import threading.WorkerThread;

/**
 * A task posted to a thread. 0 tells the publisher's delegate the conversation title changed, 1
 * that a participant joined (both on the main thread, as MessagingEventPublisher posts them); 2
 * makes the timeout queue's worker hand each delivered message to the queue's handleTimeout.
 */
public final class ConversationSaveTask implements Runnable {

    /**
     * Fixed per constructor: 0 title, 1 participant, 2 timeout callback, 3 invite preview, 4 link,
     * 5 queueing pending messages.
     */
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

    /**
     * Type 3 runs on the invitation row a moment after the consumer asked to join the session.
     */
    public ConversationSaveTask(AgentInviteViewHolder holder, CoBrowseSession session) {
        this.type = 3;
        this.receiver = holder;
        this.value = session;
    }

    /**
     * Type 4 hands a structured content link to the host app's link handler.
     */
    public ConversationSaveTask(StructuredContentLinkHandler linkHandler, String url) {
        this.type = 4;
        this.receiver = linkHandler;
        this.value = url;
    }

    /**
     * Type 5 queues the target's messages still PENDING (QUEUED), to go out once the connection
     * allows; MessageTimeoutTask runs after it for the ones that waited too long.
     */
    public ConversationSaveTask(MessageStore messages, String targetId) {
        this.type = 5;
        this.receiver = messages;
        this.value = targetId;
    }

    @Override
    public final void run() {
        switch (type) {
            case 5: {
                MessageStore messages = (MessageStore) receiver;
                ContentValues values = new ContentValues();
                // Status is stored as the enum ordinal, so reordering MessageState changes which
                // rows match and what gets written.
                values.put("status", Integer.valueOf(Message2.MessageState.QUEUED.ordinal()));
                // One UPDATE moves every PENDING row whose dialog belongs to the target, found
                // through the subquery on dialogs; with no matching rows nothing changes. For
                // example, a target with two dialogs holding three PENDING messages ends with all
                // three QUEUED.
                messages.table.helper.getWritableDatabase().update(messages.table.tableName, values,
                        "status=? AND dialogId IN (SELECT dialog_id FROM dialogs WHERE target_id=?)",
                        new String[]{String.valueOf(Message2.MessageState.PENDING.ordinal()), (String) value});
                return;
            }
            case 4: {
                ((StructuredContentLinkHandler) receiver).onStructuredContentLinkClicked((String) value);
                return;
            }
            case 3: {
                // The invitation is answered; the row keeps its preview only while the call can
                // still be joined.
                ((AgentInviteViewHolder) receiver).setPreviewVisible(((CoBrowseSession) value).isJoinable());
                return;
            }
            case 0: {
                ((MessagingEventPublisher) receiver).delegate.onTitleChanged((String) value);
                return;
            }
            case 1: {
                ((MessagingEventPublisher) receiver).delegate.onParticipantJoined((ShareKind) value);
                return;
            }
            // Only type 2 reaches this branch among the shown constructors.
            default: {
                final MessageTimeoutQueue timeoutQueue = (MessageTimeoutQueue) value;
                ((WorkerThread) receiver).messageCallback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Every message that reaches this callback goes to handleTimeout, whatever
                        // its what code.
                        timeoutQueue.handleTimeout(msg);
                        return true;
                    }
                };
                return;
            }
        }
    }
}
