/*
 * Acts as a link in the start chain that wraps the next QueueHolder. getQueue delegates to that
 * holder. release first installs the general response handler on the shared CommandBus and creates
 * the file sharing manager if none exists. Only then does it release the wrapped holder, so the
 * next step starts with both in place.
 */
package app.events2;

import android.content.Context;

import app.task.MessagingConfig;
import app.tasks.TaskQueue;
import com.evdedex.messaging.background.FileSharingManager;
import core.AppComponents;
import ng.QueueHolder;
import socket.CommandBus;

/**
 * The messaging layer's part of the start: when the state machine releases it (after the
 * infrastructure is up), the socket responses that no request waits for go to a general handler
 * over these components, the file sharing thread is made, and then the UI layer's holder is
 * released. Its queue is the UI layer's queue.
 */
public class ComponentsInitializer extends QueueHolder {
    // How long (ms) a file upload or download may take before the file sharing gives it up
    public static final Integer TRANSFER_TIMEOUT = 60_000;
    public final AppComponents appComponents;
    /**
     * The next holder in the chain: this class shares its queue, and releasing it is the last step
     * of release.
     */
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
        // Each release replaces any earlier general handler with a new one built over these
        // components.
        CommandBus.getInstance().responseMap.generalHandler = new GeneralMessagingResponseHandler(this.appComponents);
        // the file sharing thread, once per process like the components it works for
        if (this.appComponents.fileSharingManager == null) {
            // The application context is passed rather than the given context, so the manager does
            // not hold a shorter-lived context. All four timeouts receive the same
            // TRANSFER_TIMEOUT value.
            this.appComponents.fileSharingManager = new FileSharingManager(this.context.getApplicationContext(), this.appComponents,
                    TRANSFER_TIMEOUT, TRANSFER_TIMEOUT, TRANSFER_TIMEOUT, TRANSFER_TIMEOUT);
        }
        // Runs last, after the handler and the manager exist.
        this.holder.release();
    }
}
