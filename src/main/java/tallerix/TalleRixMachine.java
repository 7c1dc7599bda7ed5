/*
 * Drives init, shutdown and logout events through five states. Idle goes to Initializing on init
 * and to Logout on logout. Initializing goes to Initialized, which can then go to ShuttingDown or
 * Logout. Initializing and ShuttingDown defer a logout, and ShuttingDown and Logout remember one
 * init to replay when their work ends. A handler that moves on calls transitionTo and then
 * processEvent, so the same or waiting event is dispatched again in the new state.
 */
package tallerix;

import app.errors.ErrorCode;
import utils.LanguageManager;
import logging.Logger;
import events2.SystemEvent;
import events2.LogoutEvent;
import events2.ConnectionEvent;
import ng.ChannelHolder;
import ng.Event;
import ng.EventHandler;
import ng.QueueHolder;
import ng.StateMachine;
import app.session.AppHost;

public class TalleRixMachine extends StateMachine {
    /**
     * The idle state uses its own log tag. All the other states share "TalleRixMachine".
     */
    public final IdleState idleState = new IdleState("IdleState", "TalleRixMachine_Idle");
    public final InitializedState initializedState = new InitializedState("Initialized", "TalleRixMachine");
    public final InitializingState initializingState = new InitializingState("Initializing", "TalleRixMachine");
    public final ShuttingDownState shuttingDownState = new ShuttingDownState("ShuttingDown", "TalleRixMachine");
    public final LogoutState logoutState = new LogoutState("Logout", "TalleRixMachine");

    /**
     * Handles one logout at a time: the first event is kept in logoutEvent, and later ones are
     * ignored until onExit clears it. The work ends either in onShutdownFinished or in the catch
     * block.
     */
    public class LogoutState extends TalleRix {
        public LogoutEvent logoutEvent;
        /**
         * Init to replay after logout; a later init overwrites it and a shutdown cancels it.
         */
        public SystemEvent pendingInit = null;

        public LogoutState(String name, String tag) {
            super(name, tag);
        }

        @Override
        public void onInit(SystemEvent event) {
            this.pendingInit = event;
        }

        @Override
        public void onShutdown(SystemEvent event) {
            this.pendingInit = null;
        }

        @Override
        public void onLogout(LogoutEvent event) {
            if (this.logoutEvent == null) {
                this.logoutEvent = event;
                // The event may carry an init that ShuttingDownState attached, and that init
                // becomes the pending init.
                this.pendingInit = event.initEvent;
                Logger.instance.debug(this.tag, "Stating logout process...", null);
                LogoutEvent logoutEvent2 = this.logoutEvent;
                ChannelHolder logoutHolder = logoutEvent2.session;
                try {
                    // Logouts coming from InitializedState are marked forced and skip initInfra
                    // and open, while a logout arriving from Idle runs them first.
                    if (!logoutEvent2.forced) {
                        Logger.instance.debug(this.tag, "initForLogout...", null);
                        AppHost.InfraChannel channel = (AppHost.InfraChannel) logoutHolder;
                        channel.this$0.initInfra(channel.infraContext, channel.infraParams);
                        channel.delegate.open();
                    }
                    Logger.instance.debug(this.tag, "preLogout...", null);
                    LogoutStep nextStep = new LogoutStep(this, logoutHolder);
                    AppHost.InfraChannel channel = (AppHost.InfraChannel) logoutHolder;
                    ChannelHolder delegate = channel.delegate;
                    // each channel wraps the step before handing it to its delegate
                    AppHost.InfraChannel.Task task = new AppHost.InfraChannel.Task(channel, nextStep);
                    // The cast requires the delegate to be an InfraChannel too; otherwise the
                    // ClassCastException lands in the catch below like any other failure.
                    AppHost.InfraChannel delegateChannel = (AppHost.InfraChannel) delegate;
                    delegateChannel.delegate.bind(new AppHost.InfraChannel.Task(delegateChannel, task));
                } catch (Exception e) {
                    Logger.instance.error(this.tag, "error while logout: ", e);
                    // After reporting the error, the machine falls back to Idle, and a pending
                    // init replayed there moves on to Initializing.
                    logoutHolder.getChannel().handleError(e);
                    SystemEvent pending = this.pendingInit;
                    if (pending != null) {
                        transitionTo(idleState);
                        processEvent(pending);
                    } else {
                        transitionTo(idleState);
                    }
                }
            } else {
                Logger.instance.debug(this.tag, "got logout event while processing logout.. ignoring event", null);
            }
        }

        /**
         * Expects onLogout to have stored logoutEvent first, since its session is read with no
         * null check.
         */
        @Override
        public void onShutdownFinished(ConnectionEvent event) {
            Logger.instance.debug(this.tag, "logout...", null);
            ChannelHolder logoutHolder = this.logoutEvent.session;
            AppHost.InfraChannel channel = (AppHost.InfraChannel) logoutHolder;
            channel.delegate.close();
            channel.this$0.clear();
            LanguageManager.getInstance().language = null;
            logoutHolder.getChannel().finish();
            SystemEvent pendingInit2 = this.pendingInit;
            if (pendingInit2 != null) {
                transitionTo(idleState);
                processEvent(pendingInit2);
            } else {
                transitionTo(idleState);
            }
        }

        /**
         * Clearing both fields lets the next visit to this state accept a new logout.
         */
        @Override
        public void onExit() {
            this.pendingInit = null;
            this.logoutEvent = null;
        }
    }

    /**
     * While a shutdown runs, a logout is deferred and cancels any waiting init, and an init is
     * remembered and attached to a waiting logout. When the shutdown finishes, a waiting logout
     * wins over a waiting init, and with neither the machine returns to Idle.
     */
    public class ShuttingDownState extends DeferredState {
        public EventHandler shutdownTask = null;
        public SystemEvent pendingInit = null;

        public ShuttingDownState(String name, String tag) {
            super(name, tag);
        }

        @Override
        public void onInit(SystemEvent event) {
            LogoutEvent pending = this.pendingEvent;
            if (pending != null) {
                // Attaching the init lets LogoutState replay it once the logout finishes.
                pending.initEvent = event;
                Logger.instance.debug(this.tag, "Logout event waiting, init after logout is NOT null ", null);
            }
            Logger.instance.debug(this.tag, "got init event while processing Shutting Down...", null);
            this.pendingInit = event;
        }

        @Override
        public void onLogout(LogoutEvent event) {
            super.onLogout(event);
            Logger.instance.debug(this.tag, "Got logout event while processing Shutting Down... removing init waiting event", null);
            this.pendingInit = null;
        }

        @Override
        public void onShutdownFinished(ConnectionEvent event) {
            TalleRix talleRix;
            Event nextEvent;
            Logger.instance.debug(this.tag, "Shut down finished successfully! :) ", null);
            // For example, if an init and then a logout arrive during a shutdown, pendingInit is
            // null and the machine goes to Logout. If a logout and then an init arrive, the init
            // rides on the logout's initEvent and is replayed after the logout.
            if (this.pendingEvent != null) {
                Logger.instance.debug(this.tag, "Logout event waiting, logging out...", null);
                talleRix = logoutState;
                nextEvent = this.pendingEvent;
            } else {
                if (this.pendingInit == null) {
                    transitionTo(idleState);
                    return;
                }
                Logger.instance.debug(this.tag, "Init event waiting, moving to initialized...", null);
                // A waiting init restarts from Initializing, so its handler is released before
                // Initialized is reached.
                talleRix = initializingState;
                nextEvent = this.pendingInit;
            }
            transitionTo(talleRix);
            processEvent(nextEvent);
        }

        @Override
        public void onShutdown(SystemEvent event) {
            // The superclass call first clears any init attached to a waiting logout.
            super.onShutdown(event);
            // Only the first shutdown starts work. Its payload must be a ShutdownChannel whose
            // delegate is one too, or the cast throws ClassCastException.
            if (this.shutdownTask == null) {
                EventHandler eventHandler = this.shutdownTask = (EventHandler) event.payload;
                InitAfterShutdown initAfterShutdown = new InitAfterShutdown(this);
                AppHost.ShutdownChannel channel = (AppHost.ShutdownChannel) eventHandler;
                EventHandler delegate = channel.delegate;
                // each channel wraps the callback before handing it to its delegate
                AppHost.ShutdownChannel.Step step = new AppHost.ShutdownChannel.Step(channel, initAfterShutdown);
                AppHost.ShutdownChannel delegateChannel = (AppHost.ShutdownChannel) delegate;
                delegateChannel.delegate.handle(new AppHost.ShutdownChannel.Step(delegateChannel, step));
                return;
            }
            Logger.instance.debug(this.tag, "got shutDown event while processing Shutting Down... removing waiting init event if exists.", null);
            this.pendingInit = null;
        }

        /**
         * Clears the inherited pendingEvent along with its own fields, so the next shutdown starts
         * from nothing.
         */
        @Override
        public void onExit() {
            this.pendingEvent = null;
            this.shutdownTask = null;
            this.pendingInit = null;
        }
    }

    public class InitializingState extends DeferredState {
        public InitializingState(String name, String tag) {
            super(name, tag);
        }

        /**
         * The payload must be a QueueHolder. On success, Initialized receives the same init and
         * calls onInitSucceed, and a deferred logout replayed there becomes forced.
         */
        @Override
        public void onInit(SystemEvent event) {
            QueueHolder handler = (QueueHolder) event.payload;
            // onExit clears the waiting logout, so it is kept here and replayed after the move.
            LogoutEvent pendingLogout = this.pendingEvent;
            try {
                handler.release();
                Logger.instance.debug(this.tag, "Init finished Successfully! :) ", null);
                transitionTo(initializedState);
                processEvent(event);
                if (pendingLogout != null) {
                    processEvent(pendingLogout);
                }
            } catch (Exception exception) {
                Logger.instance.errorWithCode(this.tag, ErrorCode.ERR_0000000C, "Exception while visiting SystemEvent: " + event, exception);
                // A failed init goes back to idle with no init pending, so a new
                // SystemEvent starts over. A waiting logout is replayed from idle.
                handler.getQueue().onInitFailed(exception);
                transitionTo(idleState);
                if (pendingLogout != null) {
                    processEvent(pendingLogout);
                }
            }
        }
    }

    /**
     * Steady state after init: a repeated init only reports success again, while a shutdown or
     * logout hands the event to the matching state.
     */
    public class InitializedState extends TalleRix {
        public InitializedState(String name, String tag) {
            super(name, tag);
        }

        @Override
        public void onInit(SystemEvent event) {
            Logger.instance.debug(this.tag, "Initialized! calling onInitSucceed callback", null);
            ((QueueHolder) event.payload).getQueue().onInitSucceed();
        }

        @Override
        public void onShutdown(SystemEvent event) {
            transitionTo(shuttingDownState);
            processEvent(event);
        }

        @Override
        public void onLogout(LogoutEvent event) {
            // Marking the logout forced makes LogoutState skip re-initialising the infra channel.
            event.forced = true;
            transitionTo(logoutState);
            processEvent(event);
        }
    }

    /**
     * Start and end state: init and logout are forwarded to the states that handle them, and a
     * shutdown is only logged.
     */
    public class IdleState extends TalleRix {
        public IdleState(String name, String tag) {
            super(name, tag);
        }

        @Override
        public void onInit(SystemEvent event) {
            transitionTo(initializingState);
            processEvent(event);
        }

        @Override
        public void onShutdown(SystemEvent event) {
            Logger.instance.debug(this.tag, "shutDownEvent on init. ignore.", null);
        }

        @Override
        public void onLogout(LogoutEvent event) {
            transitionTo(logoutState);
            processEvent(event);
        }
    }

    public TalleRixMachine() {
        super("TalleRixMachine");
        // The machine starts in Idle by assigning currentState directly rather than through
        // transitionTo.
        this.currentState = this.idleState;
    }

    /**
     * Base for busy states: a logout arriving meanwhile is stored instead of handled, and only the
     * latest one is kept.
     */
    public abstract class DeferredState extends TalleRix {
        public LogoutEvent pendingEvent = null;

        public DeferredState(String name, String tag) {
            super(name, tag);
        }

        @Override
        public void onLogout(LogoutEvent event) {
            this.pendingEvent = event;
            // A logout deferred here drops any init the event carried; ShuttingDownState may
            // attach a new one later.
            event.initEvent = null;
            Logger.instance.debug(this.tag, "Logout event waiting, init after logout is null ", null);
        }

        @Override
        public void onShutdown(SystemEvent event) {
            LogoutEvent pending = this.pendingEvent;
            if (pending != null) {
                pending.initEvent = null;
                Logger.instance.debug(this.tag, "Logout event waiting, init after logout is null ", null);
            }
        }

        @Override
        public void onExit() {
            this.pendingEvent = null;
        }
    }
}
