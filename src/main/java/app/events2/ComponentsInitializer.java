package app.events2;

import android.content.Context;

import app.task.MessagingConfig;
import app.tasks.TaskQueue;
import core.AppComponents;
import ng.QueueHolder;
import socket.CommandBus;

/**
 * The messaging layer's part of the start: when the state machine releases it (after the
 * infrastructure is up), the socket responses that no request waits for go to a general handler
 * over these components, and then the UI layer's holder is released. Its queue is the UI
 * layer's queue.
 */
public class ComponentsInitializer extends QueueHolder {
    public final AppComponents appComponents;
    public final QueueHolder holder;
    public final Context context;
    public final MessagingConfig messagingConfig;

    public ComponentsInitializer(AppComponents appComponents, QueueHolder holder, Context context, MessagingConfig messagingConfig) {
        this.appComponents = appComponents;
        this.holder = holder;
        this.context = context;
        this.messagingConfig = messagingConfig;
    }

    @Override
    public TaskQueue getQueue() {
        return this.holder.getQueue();
    }

    @Override
    public void release() {
        CommandBus.getInstance().responseMap.generalHandler = new GeneralMessagingResponseHandler(this.appComponents);
        this.holder.release();
    }
}
