package registry;

import app.callback.StatusListener;
import app.responses.BaseResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

import protocol.SocketRequest;

import socket.CommandBus;
import socket.Message2;
import socket.ResponseHandler;
import socket.SocketHandler;

/**
 * One of two registries a socket keeps, chosen by kind. Kind 5 is the response map: entries is a
 * ConcurrentHashMap from request id to the ResponseHandler waiting for it, with generalHandler
 * creating handlers for messages no request waits for. Kind 6 is the state manager: entries is a
 * List of StatusListeners, told of every state change.
 */
public class SocketRegistry {
    public final int kind;
    public final Object entries;
    public BaseResponseHandler generalHandler;
    public Message2 state = Message2.INIT;

    public SocketRegistry(int kind) {
        this.kind = kind;
        if (kind == 5) {
            this.entries = new ConcurrentHashMap<Long, ResponseHandler>();
        } else {
            this.entries = new ArrayList<StatusListener>();
        }
    }

    /**
     * Returns null when no general handler is set or it does not know the type.
     */
    public ResponseHandler findByType(String type) {
        if (this.generalHandler == null) {
            return null;
        }
        return this.generalHandler.createResponse(type);
    }

    /**
     * Handlers still waiting for a reply on the given socket are told their request is lost and
     * leave the map. All sockets share the map, so those of the other sockets stay.
     */
    public void clear(SocketHandler socket) {
        Logger.INSTANCE.debug("ResponseMap", "clearing response map");
        CommandBus bus = CommandBus.getInstance();
        for (Iterator iterator = ((ConcurrentHashMap) this.entries).values().iterator(); iterator.hasNext();) {
            ResponseHandler handler = (ResponseHandler) iterator.next();
            SocketHandler sentOn;
            synchronized (bus.lock) {
                sentOn = bus.socketHandlers.get(((SocketRequest) handler.request).url);
            }
            if (sentOn == socket) {
                iterator.remove();
                handler.onRequestLost();
            }
        }
    }

    public synchronized Message2 getState() {
        return this.state;
    }

    /**
     * The state is set and the listeners copied under this registry's lock; they hear of the new
     * state after it is released, in registration order, so a listener may take other locks.
     */
    public void setState(Message2 newState) {
        Logger.INSTANCE.debug("SocketStateManager", "setState " + newState);
        List listeners;
        synchronized (this) {
            this.state = newState;
            listeners = new ArrayList<>((List) this.entries);
        }
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((StatusListener) it.next()).onMessage(newState);
        }
    }
}
