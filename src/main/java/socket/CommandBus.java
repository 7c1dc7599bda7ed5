/*
 * Routes socket work by URL: one lazily created SocketHandler per URL, all sharing a single
 * response registry where each request's reply handler is stored under its id. Sending registers
 * that handler, then queues the payload on the URL's request thread; connect queues its task on
 * the same thread, so work for one URL runs in posting order. A payload is written only if the
 * socket is OPEN when its task runs. Registering a state listener creates the handler, so
 * listeners can be added before any connection exists.
 */
package socket;

import android.text.TextUtils;

import app.callback.StatusListener;
import app.errors.ErrorCode;

import app.conversation2.LogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

import config.ConnectionConfig;

import registry.SocketRegistry;

import protocol.SocketRequest;

public class CommandBus {
    /**
     * Volatile so the double-checked read in getInstance never sees a partly built object.
     */
    public static volatile CommandBus instance;
    /**
     * Guards socketHandlers, a plain HashMap, for every lookup and insert.
     */
    public final Object lock = new Object();
    /**
     * Shared by every URL's handler, so reply handlers are told apart by request id, not by URL.
     */
    public final SocketRegistry responseMap = new SocketRegistry(5);
    public Map<String, SocketHandler> socketHandlers = new HashMap();

    public static CommandBus getInstance() {
        if (instance == null) {
            synchronized (CommandBus.class) {
                if (instance == null) {
                    instance = new CommandBus();
                }
            }
        }

        return instance;
    }

    /**
     * Returns INIT for an unknown URL and after dispose has nulled the state manager; never
     * creates a handler.
     */
    public Message2 getSocketState(String url) {
        synchronized (this.lock) {
            SocketHandler socketHandler = this.socketHandlers.get(url);
            if (socketHandler == null) {
                return Message2.INIT;
            }

            SocketRegistry stateManager = socketHandler.stateManager;
            if (stateManager == null) {
                return Message2.INIT;
            }

            return stateManager.getState();
        }
    }

    /**
     * A null or empty url logs and returns null, so callers must check the result. Lookup and
     * insert share one lock, so two threads asking for the same new URL get the same handler.
     */
    public final SocketHandler getOrCreateSocketHandler(String url) {
        SocketHandler socketHandler;

        if (TextUtils.isEmpty(url)) {
            Logger.INSTANCE.error("SocketManager", ErrorCode.ERR_00000049, "Can't obtain socket! url is empty");
            return null;
        }

        synchronized (this.lock) {
            socketHandler = this.socketHandlers.get(url);
            if (socketHandler == null) {
                socketHandler = new SocketHandler(responseMap);
                this.socketHandlers.put(url, socketHandler);
            }
        }
        return socketHandler;

    }

    public void registerStateListener(String url, StatusListener stateListener) {
        SocketHandler socketHandler = getOrCreateSocketHandler(url);
        if (socketHandler != null) {
            SocketRegistry pubSocketStateManager = socketHandler.stateManager;
            // Throws once dispose has nulled the state manager.
            Objects.requireNonNull(pubSocketStateManager);

            Logger.INSTANCE.info("SocketStateManager", "register SocketStateListener " + stateListener.hashCode());
            synchronized (pubSocketStateManager) {
                // A listener already registered is not added twice.
                if (!((List) pubSocketStateManager.entries).contains(stateListener)) {
                    ((List) pubSocketStateManager.entries).add(stateListener);
                }
            }
        }
    }

    /**
     * A null request sends nothing. The reply handler is stored before the payload is queued, so
     * even a fast reply finds it; an earlier handler under the same id is replaced.
     */
    public void sendRequest(Request2 request) {
        Logger logger = Logger.INSTANCE;
        SocketHandler socketHandler;
        if (request == null) {
            logger.error("SocketManager", ErrorCode.ERR_0000004A, "can't get SocketHandler with null request");
            socketHandler = null;
        } else {

            LogHelper.log(new StringBuilder("getSocketHandler req id "), request.requestId, logger, "SocketManager");

            ResponseHandler handler = request.getResponseHandler();
            if (handler != null) {
                logger.debug("SocketManager", "getResponseHandler for request " + request.requestId + " is not null");
                handler.request = request;
                SocketRegistry pubResponseMap = this.responseMap;
                long requestId = request.requestId;

                ((ConcurrentHashMap) pubResponseMap.entries).remove(Long.valueOf(requestId));

                ((ConcurrentHashMap) pubResponseMap.entries).put(requestId, handler);
            }

            // Only SocketRequest subclasses carry a url; any other Request2 throws
            // ClassCastException here.
            socketHandler = getOrCreateSocketHandler(((SocketRequest) request).url);
        }

        if (socketHandler != null) {
            logger.info("SocketManager", "Sending request " + request.getDescription());



            String payload = request.getPayload();
            // A task that runs before onOpen has set OPEN logs the payload as ignored and drops
            // it, with no retry.
            socketHandler.requestQueue.post(socketHandler.new SendTask(payload), 0);


        }


    }

    /**
     * Unlike register, never creates a handler; an unknown URL is a no-op.
     */
    public void unregisterStateListener(String url, StatusListener socketLister) {
        SocketHandler socketHandler;
        synchronized (this.lock) {
            socketHandler = this.socketHandlers.get(url);
        }
        if (socketHandler != null) {
            SocketRegistry socketStateManager = socketHandler.stateManager;
            Objects.requireNonNull(socketStateManager);
            Logger.INSTANCE.info("SocketStateManager", "unregister SocketStateListener " + socketLister.hashCode());
            synchronized (socketStateManager) {
                ((List) socketStateManager.entries).remove(socketLister);
            }
        }
    }


    public Message2 getState(String url) {
        return getSocketState(url);
    }

    public void send(Request2 request) {
        sendRequest(request);
    }

    public void submit(Request2 request) {
        sendRequest(request);
    }

    public void execute(Request2 request) {
        sendRequest(request);
    }

    public void unregister(String url, StatusListener socketListener) {
        unregisterStateListener(url, socketListener);
    }

    /**
     * Opens the socket for config.url on its handler's request queue, so it follows any work
     * already queued there. An open socket is left as it is.
     */
    public void connect(final ConnectionConfig config) {
        final SocketHandler socketHandler = getOrCreateSocketHandler(config.url);
        if (socketHandler == null) {
            return;
        }
        socketHandler.requestQueue.post(new Runnable() {
            @Override
            public void run() {
                // Read on the request thread, so a second connect queued behind the first sees
                // CONNECTING and returns; INIT, CLOSING, CLOSED and ERROR all lead to a new
                // socket.
                Message2 state = socketHandler.stateManager.getState();
                if (state == Message2.OPEN || state == Message2.CONNECTING) {
                    Logger.INSTANCE.debug("SocketManager", "connect: socket already " + state);
                    return;
                }
                SocketWrapper socketWrapper = new SocketWrapper(socketHandler);
                socketHandler.socketWrapper = socketWrapper;
                socketWrapper.connect(config);
            }
        }, 0);
    }
}
