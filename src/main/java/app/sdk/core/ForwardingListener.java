/*
 * Link in a chain of handlers for lifecycle, network, connection and task events: each handler
 * passes its event unchanged to the next link and does nothing when there is none. A subclass that
 * overrides a handler without calling super stops that event at its link. State entry and exit are
 * forwarded the same way. isConnected answers false at this level, and toString gives the name.
 */
package app.sdk.core;

import app.callbacks2.State;
import app.events.BackgroundTimeoutEvent;
import app.events.ConnectEvent;
import app.events.ForegroundEvent;
import app.events.LifecycleEvent;
import app.events.NetworkAvailableEvent;
import app.events.NetworkLostEvent;
import app.events.RunTaskEvent;
import app.events.SecondaryConnectEvent;
import app.events.SendStateEvent;
import app.events.ServiceOffEvent;
import app.events.TaskFailedEvent;
import app.events.TaskSuccessEvent;
import app.events.TaskTimeOutEvent;
import events2.ConnectionEvent;

/**
 * 
 * Link of a listener chain: every event is forwarded to the next listener, if there is one.
 *
 */
public class ForwardingListener implements State {

    /**
     * Following link, or null at the tail; it is public and mutable, so links can be spliced after
     * construction.
     */
    public ForwardingListener next;
    public final String name;
    public final String tag;

    /**
     * Builds a tail link whose handlers forward nowhere.
     */
    public ForwardingListener(String name, String tag) {
        next = null;
        this.name = name;
        this.tag = tag;
    }

    /**
     * Builds a link in front of listener; passing null gives a tail, as the other constructor
     * does.
     */
    public ForwardingListener(ForwardingListener listener, String name, String tag) {
        next = listener;
        this.name = name;
        this.tag = tag;
    }

    @Override
    public void onEnter() {
        // Each handler reads next once into a local, so the null check and the call use the same
        // reference even if the field is reassigned in between.
        ForwardingListener next = this.next;
        if (next != null) {
            next.onEnter();
        }
    }

    @Override
    public void onExit() {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onExit();
        }
    }

    /**
     * Not forwarded: the base link reports false whatever the rest of the chain holds.
     */
    public boolean isConnected() {
        return false;
    }

    public void onBackground(LifecycleEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onBackground(event);
        }
    }

    public void onBackgroundTimeout(BackgroundTimeoutEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onBackgroundTimeout(event);
        }
    }

    /**
     * Example: in a chain A to B to C where none overrides onConnect, A.onConnect(e) calls
     * B.onConnect(e), which calls C.onConnect(e), and C's null next ends it.
     */
    public void onConnect(ConnectEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onConnect(event);
        }
    }

    public void onForeground(ForegroundEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onForeground(event);
        }
    }

    public void onNetworkAvailable(NetworkAvailableEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onNetworkAvailable(event);
        }
    }

    public void onNetworkLost(NetworkLostEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onNetworkLost(event);
        }
    }

    public void onRunTask(RunTaskEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onRunTask(event);
        }
    }

    public void onSecondaryConnect(SecondaryConnectEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onSecondaryConnect(event);
        }
    }

    public void onTaskSuccess(TaskSuccessEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onTaskSuccess(event);
        }
    }

    public void onSendState(SendStateEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onSendState(event);
        }
    }

    public void onServiceOff(ServiceOffEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onServiceOff(event);
        }
    }


    public void onTaskFailed(TaskFailedEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onTaskFailed(event);
        }
    }

    public void onTaskTimeOut(TaskTimeOutEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onTaskTimeOut(event);
        }
    }

    /**
     * onDisconnect and onSocketProblem both take a ConnectionEvent, so the method called, not the
     * event type, tells them apart.
     */
    public void onDisconnect(ConnectionEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onDisconnect(event);
        }
    }

    /**
     * onServiceOn and onBackground both take a plain LifecycleEvent.
     */
    public void onServiceOn(LifecycleEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onServiceOn(event);
        }
    }

    /**
     * Shares TaskSuccessEvent with onTaskSuccess but goes to the next link's
     * onSecondaryTaskSuccess, so the two paths stay separate along the chain.
     */
    public void onSecondaryTaskSuccess(TaskSuccessEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onSecondaryTaskSuccess(event);
        }
    }

    public void onSocketProblem(ConnectionEvent event) {
        ForwardingListener next = this.next;
        if (next != null) {
            next.onSocketProblem(event);
        }
    }

    @Override
    public String toString() {
        // Returns name; tag is not part of the text.
        return name;
    }
}
