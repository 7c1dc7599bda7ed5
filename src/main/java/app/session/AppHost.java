/*
 * Holds one shared instance whose services the messaging code reads through getters. Start-up is
 * event-driven: init posts a SystemEvent to the TalleRixMachine, whose dispatcher is a
 * DispatchQueue made in the constructor. When the machine releases the wrapped holder, initInfra
 * runs first and then the caller's holder. InfraChannel and ShutdownChannel wrap logout and
 * shutdown handlers in the same way. Callers should check isInitialized before using the consumer
 * manager, which is null before initInfra and after clear.
 */
package app.session;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import app.task.MessagingConfig;
import auth.ConsumerManager;
import callbacks.ResultCallback;
import events.EventManager;
import events2.SystemEvent;
import messages.MessageSink;
import messaging.api.EventTracker;
import ng.ChannelHolder;
import ng.DispatchQueue;
import ng.EventHandler;
import ng.QueueHolder;
import ng.TaskQueueProvider;
import app.tasks.TaskQueue;
import tallerix.TalleRixMachine;

/**
 * Process-wide host of the messaging infrastructure: the application context, a main-thread
 * handler, the consumer manager and the event manager service. The context, the consumer manager
 * and the initialized flag are filled in when the infrastructure is initialized.
 */
public class AppHost {
    /**
     * Created when the class first loads, so the main-thread handler and the event manager are
     * built at that moment.
     */
    public static final AppHost instance = new AppHost();

    /**
     * AppInitializer also writes this field directly; initInfra overwrites it with the application
     * context of whatever context it receives.
     */
    public Context applicationContext;
    public final Handler applicationHandler;
    /**
     * Only initInfra sets this to true and only clear sets it to false; nothing else writes it.
     */
    public boolean initialized;
    public ConsumerManager consumerManager;
    public final EventManager eventManagerService;
    public final EventTracker analyticsService = new EventTracker();
    public final Loggos loggos = new Loggos();
    /**
     * Orders init, shutdown and logout: each is posted as an event and handled on the machine's
     * own worker thread.
     */
    public final TalleRixMachine stateMachine = new TalleRixMachine();

    public AppHost() {
        this.applicationHandler = new Handler(Looper.getMainLooper());
        this.eventManagerService = new EventManager();
        // Attached here because the queue is given the machine instance, which exists only once
        // the field initializer above has run.
        this.stateMachine.dispatcher = new DispatchQueue("TalleRixMachine", this.stateMachine);
    }

    /**
     * Hands the start to the state machine. When the machine runs the init, the infrastructure is
     * built first and then the given holder is released; its queue hears how it ended.
     */
    public void init(final Context context, final MessagingConfig config, final QueueHolder holder) {
        // Nothing runs now beyond posting the event, so init returns before initInfra has run. The
        // wrapper passes getQueue through unchanged and adds the infrastructure build to release.
        this.stateMachine.postEvent(new SystemEvent(new QueueHolder() {
            @Override
            public TaskQueue getQueue() {
                return holder.getQueue();
            }

            @Override
            public void release() {
                // Order matters: the infrastructure is built before the caller's holder is
                // released, so code run from holder.release already sees initialized true and a
                // consumer manager.
                AppHost.this.initInfra(context, config);
                holder.release();
            }
        }));
    }

    public void initInfra(Context context, MessagingConfig config) {
        // Keeps the application context rather than the one passed in, so an Activity handed to
        // init is not held by this process-wide instance.
        this.applicationContext = context.getApplicationContext();
        // Each call builds a new ConsumerManager that replaces any earlier one; config.chatId is
        // passed as is.
        this.consumerManager = new ConsumerManager(this.applicationContext, config.chatId);
        // Each sign-in of the consumer hands its token to the event manager, which then sends the cached events.
        this.consumerManager.stateListeners.add(new events.AuthEventListener(this.eventManagerService));
        // Set last, so isInitialized turns true only once the consumer manager and its auth
        // listener both exist.
        this.initialized = true;
    }

    /**
     * Drops what initInfra built; the application context stays for tasks still posted.
     */
    public void clear() {
        // The event manager, analytics, loggos and state machine are not touched, and the next
        // initInfra reuses them.
        this.initialized = false;
        this.consumerManager = null;
    }

    /**
     * Wraps a logout holder: opening builds the infrastructure before the wrapped holder opens,
     * closing clears it after the wrapped holder closes.
     */
    public static class InfraChannel extends ChannelHolder {
        /**
         * The host whose infrastructure open builds and close clears.
         */
        public final AppHost this$0;
        public final Context infraContext;
        public final MessagingConfig infraParams;
        public final ChannelHolder delegate;

        public InfraChannel(AppHost host, Context context, MessagingConfig params, ChannelHolder delegate) {
            this.this$0 = host;
            this.infraContext = context;
            this.infraParams = params;
            this.delegate = delegate;
        }

        @Override
        public TaskQueueProvider getChannel() {
            return this.delegate.getChannel();
        }

        @Override
        public void open() {
            // Builds first, so the delegate's open already finds a consumer manager and
            // initialized set to true.
            this.this$0.initInfra(this.infraContext, this.infraParams);
            this.delegate.open();
        }

        @Override
        public void close() {
            // Runs in the reverse order of open: the delegate closes while the infrastructure
            // still exists, and only then is it cleared.
            this.delegate.close();
            this.this$0.clear();
        }

        @Override
        public void bind(MessageSink sink) {
            // The delegate receives a Task that holds both the given sink and this channel, never
            // the bare sink.
            this.delegate.bind(new Task(this, sink));
        }

        /**
         * The sink handed to the delegate, tied to the channel it passed through.
         */
        public static class Task implements MessageSink {
            public final InfraChannel channel;
            public final MessageSink next;

            public Task(InfraChannel channel, MessageSink next) {
                this.channel = channel;
                this.next = next;
            }
        }
    }

    /**
     * Wraps a shutdown handler; the callback is wrapped before it reaches the delegate.
     */
    public static class ShutdownChannel extends EventHandler {
        public final EventHandler delegate;

        public ShutdownChannel(EventHandler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void handle(ResultCallback callback) {
            // Same wrapping as InfraChannel.bind: the delegate gets a Step that holds the caller's
            // callback and this channel.
            this.delegate.handle(new Step(this, callback));
        }

        /**
         * The callback handed to the delegate, tied to the channel it passed through.
         */
        public static class Step implements ResultCallback {
            public final ShutdownChannel channel;
            public final ResultCallback next;

            public Step(ShutdownChannel channel, ResultCallback next) {
                this.channel = channel;
                this.next = next;
            }
        }
    }

    public Context getApplicationContext() {
        return this.applicationContext;
    }

    public Handler getApplicationHandler() {
        return this.applicationHandler;
    }

    /**
     * Runs the task later on the main thread, also when called from the main thread.
     */
    public void postOnMainThread(Runnable runnable) {
        // Handler.post always queues, so the task never runs inline; tasks posted here run in the
        // order they were posted.
        this.applicationHandler.post(runnable);
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public ConsumerManager getConsumerManager() {
        return this.consumerManager;
    }

    public EventManager getEventManagerService() {
        return this.eventManagerService;
    }

    public Loggos getLoggos() {
        return this.loggos;
    }

    public EventTracker getAnalyticsService() {
        return this.analyticsService;
    }

    /**
     * The host app's version name, or null when the package cannot be read.
     */
    public String getHostVersion() {
        try {
            // Requires applicationContext to be set, since only NameNotFoundException is caught;
            // versionName itself may also be null.
            return this.applicationContext.getPackageManager().getPackageInfo(this.applicationContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
