/*
 * Drives one brand's connection through four inner states that share the outer machine's task
 * lists and its two flags, moving between them only through transitionTo. Task results arrive as
 * TaskSuccessEvent or TaskFailedEvent and move Connecting or Disconnecting on to the next task.
 * connectRequested outlives state changes, so Idle, Disconnecting and the network events together
 * decide whether a dropped connection comes back by itself.
 */
package statemachine;

import java.util.ArrayList;
import java.util.List;

import ams.store.AmsConnection;
import ams.store.ServiceAccessor;
import ams.store.ServiceCallbacks;
import ams.store.ServiceHandle;
import app.conversation.fetch.AbstractTask;
import app.events.ConnectEvent;
import app.events.NetworkAvailableEvent;
import app.events.NetworkLostEvent;
import app.events.TaskFailedEvent;
import app.events.TaskSuccessEvent;
import app.sdk.core.ForwardingListener;
import app.sdk.core.ServiceRegistry;
import app.session.ConnectivityMonitor;
import core.TaskType;
import events2.ConnectionEvent;
import host.BrandTracker;
import logging.Logger;

/**
 * The connection of one brand: Idle until asked to connect, then Connecting while the connection
 * tasks run one after the other, and Connected once the last one succeeded. A disconnect goes back
 * to Idle through Disconnecting, which closes the brand's socket (ServiceRegistry's close-socket
 * task); a socket problem while connected reconnects; a lost network closes the socket and waits
 * for it to come back.
 */
public class StateMachine extends ng.StateMachine {
    public final ServiceAccessor accessor;
    public final ServiceCallbacks callbacks;
    public final BrandTracker tracker;
    public final String brandId;
    public final ServiceHandle handle;
    // The tasks of the connection flow, in the order they run: every service ServiceRegistry lists, each
    // telling this machine its outcome through its ModuleTag listener
    public final List<AbstractTask> tasks = new ArrayList<>();
    // The tasks of a disconnect, in the order they run: ServiceRegistry's history services (closing the socket)
    public final List<AbstractTask> disconnectTasks = new ArrayList<>();

    public final IdleState idleState = new IdleState();
    public final ConnectingState connectingState = new ConnectingState();
    public final ConnectedState connectedState = new ConnectedState();
    public final DisconnectingState disconnectingState = new DisconnectingState();
    // Whether the app wants this brand connected, so a reconnect follows a lost network
    public boolean connectRequested;
    // Whether this connect attempt already ran the flow again after the domain lookup failed: the lookup
    // reports newly stored domains as a failure, so the flow starts over once with them
    public boolean csdsRetried;

    public StateMachine(ServiceAccessor accessor, ServiceCallbacks callbacks, BrandTracker tracker, String brandId, ServiceHandle handle) {
        super("ConnectionStateMachine");
        this.accessor = accessor;
        this.callbacks = callbacks;
        this.tracker = tracker;
        this.brandId = brandId;
        this.handle = handle;
        // The machine starts in Idle, and no task runs until a connect event arrives.
        this.currentState = idleState;
        // ServiceRegistry is given this machine, so the tasks it creates report their outcomes
        // back here; both lists are filled once, here.
        ServiceRegistry services = new ServiceRegistry(this, accessor, brandId);
        tasks.addAll(services.allServices);
        disconnectTasks.addAll(services.historyServices);
    }

    /**
     * Only ConnectedState overrides isConnected to return true; the other states answer with
     * ForwardingListener's own isConnected.
     */
    public boolean isConnected() {
        return ((ForwardingListener) currentState).isConnected();
    }

    /**
     * Runs the task at index for this brand; its outcome comes back to the machine as an event.
     */
    public void runTask(final int index) {
        // index must be below tasks.size(); Connecting checks this before every call.
        runTask(tasks.get(index));
    }

    public void runTask(final AbstractTask task) {
        // brandId is written on each run because the same task objects are reused for every
        // connect attempt.
        task.brandId = brandId;
        Logger.instance.debug(tag, brandId + ": running task " + task.getTaskName());
        task.execute();
    }

    public class IdleState extends ForwardingListener {
        public IdleState() {
            super("Idle", "ConnectionStateMachine");
        }

        @Override
        public void onConnect(ConnectEvent event) {
            // csdsRetried resets here so every new connect gets its one domain-lookup retry.
            connectRequested = true;
            csdsRetried = false;
            transitionTo(connectingState);
        }

        @Override
        public void onNetworkAvailable(NetworkAvailableEvent event) {
            // Reconnects only when a connect was asked for and no disconnect has cancelled it
            // since.
            if (connectRequested) {
                transitionTo(connectingState);
            }
        }

        @Override
        public void onDisconnect(ConnectionEvent event) {
            // Idle has nothing open, so a disconnect only drops the request, which stops later
            // network returns from reconnecting.
            connectRequested = false;
        }
    }

    public class ConnectingState extends ForwardingListener {
        // Index of the task now running
        public int current;

        public ConnectingState() {
            super("Connecting", "ConnectionStateMachine");
        }

        @Override
        public void onEnter() {
            // Resets to the first task on each entry, including the CSDS restart below.
            current = 0;
            // With no tasks at all the machine counts as connected at once.
            if (tasks.isEmpty()) {
                transitionTo(connectedState);
            } else {
                runTask(current);
            }
        }

        @Override
        public void onTaskSuccess(TaskSuccessEvent event) {
            // Every success counts as the current task's: with three tasks, the third success
            // makes current 3, equal to the size, and the machine goes to Connected.
            current++;
            if (current < tasks.size()) {
                runTask(current);
            } else {
                transitionTo(connectedState);
            }
        }

        @Override
        public void onTaskFailed(TaskFailedEvent event) {
            Logger.instance.error(tag, brandId + ": task " + event.taskName + " failed", event.error);
            // The first CSDS failure of a connect attempt restarts the flow; a second one, or a
            // failure of any other task, ends in Idle with connectRequested still set, so a later
            // network return tries again.
            if (event.taskInfo == TaskType.CSDS && !csdsRetried) {
                csdsRetried = true;
                transitionTo(connectingState);
                return;
            }
            transitionTo(idleState);
        }

        @Override
        public void onDisconnect(ConnectionEvent event) {
            // The flag is cleared before leaving so Disconnecting ends in Idle rather than
            // connecting again.
            connectRequested = false;
            transitionTo(disconnectingState);
        }

        @Override
        public void onSocketProblem(ConnectionEvent event) {
            // connectRequested stays set, so Idle reconnects on the next network-available event.
            transitionTo(idleState);
        }

        @Override
        public void onNetworkLost(NetworkLostEvent event) {
            // The connection is marked down first; Disconnecting then closes the socket and, with
            // connectRequested still set, reconnects if the network is already back when it
            // finishes.
            AmsConnection.handleDisconnected(handle.manager);
            transitionTo(disconnectingState);
        }
    }

    public class ConnectedState extends ForwardingListener {
        public ConnectedState() {
            super("Connected", "ConnectionStateMachine");
        }

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public void onDisconnect(ConnectionEvent event) {
            // As in Connecting, dropping the request first makes Disconnecting end in Idle.
            connectRequested = false;
            transitionTo(disconnectingState);
        }

        /**
         * csdsRetried is not reset here, so a CSDS retry already used in this connect attempt is
         * not granted again on reconnect.
         */
        @Override
        public void onSocketProblem(ConnectionEvent event) {
            // reconnect from the first task
            transitionTo(connectingState);
        }

        @Override
        public void onNetworkLost(NetworkLostEvent event) {
            // Without a network the socket is not heard from: the connection is marked down and its
            // socket closed (Disconnecting), so the network's return opens it anew
            AmsConnection.handleDisconnected(handle.manager);
            transitionTo(disconnectingState);
        }
    }

    /**
     * Runs the disconnect tasks one after the other, then goes to Idle, or connects again when a
     * connect is asked for (still, after a lost network, or meanwhile) and the network is there. Only the outcomes of its own tasks move it on.
     */
    public class DisconnectingState extends ForwardingListener {
        // Index of the task now running
        public int current;

        public DisconnectingState() {
            super("Disconnecting", "ConnectionStateMachine");
        }

        @Override
        public void onEnter() {
            // Starts at -1 because next increments before running, so the first task run is index
            // 0.
            current = -1;
            next();
        }

        /**
         * With one disconnect task, onEnter runs index 0; its outcome makes current 1, equal to
         * the size, so the following state is chosen.
         */
        public void next() {
            current++;
            if (current < disconnectTasks.size()) {
                runTask(disconnectTasks.get(current));
            } else {
                // with no network, Idle waits for it to come back
                transitionTo(connectRequested && ConnectivityMonitor.isNetworkAvailable() ? connectingState : idleState);
            }
        }

        /**
         * Matches by task name and only while a disconnect task is running, so results of
         * connection tasks, or any arriving after the last disconnect task, do not move the state.
         */
        public boolean isCurrent(String taskName) {
            return current < disconnectTasks.size() && disconnectTasks.get(current).getTaskName().equals(taskName);
        }

        @Override
        public void onTaskSuccess(TaskSuccessEvent event) {
            if (isCurrent(event.getTaskName())) {
                next();
            }
        }

        @Override
        public void onTaskFailed(TaskFailedEvent event) {
            // A failed disconnect task is logged and skipped, so one failure never stops the rest
            // from running.
            if (isCurrent(event.taskName)) {
                Logger.instance.error(tag, brandId + ": task " + event.taskName + " failed", event.error);
                next();
            }
        }

        @Override
        public void onConnect(ConnectEvent event) {
            // Only records the request; the running disconnect finishes first and next() then
            // connects.
            connectRequested = true;
            csdsRetried = false;
        }

        @Override
        public void onDisconnect(ConnectionEvent event) {
            // Clears a request made meanwhile, so the disconnect ends in Idle.
            connectRequested = false;
        }
    }
}
