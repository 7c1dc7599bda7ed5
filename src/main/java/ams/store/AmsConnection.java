/*
 * Tracks the live messaging connection for one brand. It holds the status flags, a state machine
 * built from three adapters around this object, and a socket listener that turns socket state
 * changes and close codes into state machine events or host app callbacks. When the socket opens,
 * the pending open callback completes and an update command starts. When the socket closes or
 * fails, either the pending open fails or a problem event goes to the state machine. setUpdated
 * and setSocketReady broadcast each change so the rest of the app can follow the connection.
 */
package ams.store;

import app.conversation2.LogHelper;

import android.os.Bundle;
import android.text.TextUtils;

import app.callback.StatusListener;
import app.errors.ErrorCode;
import app.task.ElapsedLogger;
import auth.PrefsCache;
import broadcast.Broadcaster;
import core.AppComponents;
import connection.ErrorType;
import core.TaskType;
import app.events2.MessagingEventPublisher;
import app.events2.ServiceLocator;
import ng.DispatchQueue;
import events2.ConnectionEvent;
import app.session.AppHost;
import host.BrandTracker;
import events.BroadcastReceiver;
import logging.LogCategory;
import logging.Logger;
import messaging.commands.UpdateCommand;
import controllers.AmsReadController;
import app.dispatch.MultiCallback;
import socket.CommandBus;
import socket.Message2;
import statemachine.StateMachine;
import callbacks.TaskCallback;

public class AmsConnection {

    public boolean enabled = true;
    public boolean updated = false;
    public boolean paused = false;
    public boolean socketReady = false;
    // Set once GetAgentUserTask has run for this brand's connection
    public boolean done = false;

    public PrefsCache preferences;
    public final AppComponents context;
    // The same components, under the name the connection services (app.sdk.core.ServiceRegistry) use
    public final AppComponents components;
    public SocketListener socketListener;
    public StateMachine stateMachine;
    public String brandId;
    public long connectedAt;
    // How far the local clock is ahead of the server's, as the last clock request found
    public long clockDiff;

    /**
     * components and context refer to the same object. The socket listener is created before the
     * state machine, and each service adapter gets this connection, so state machine work can
     * reach its flags and listener.
     */
    public AmsConnection(AppComponents context, String brandId) {
        this.context = context;
        this.components = context;
        this.preferences = PrefsCache.getInstance();
        this.brandId = brandId;
        this.socketListener = new SocketListener();

        ServiceHandle serviceHandle = new ServiceHandle(this);
        ServiceCallbacks serviceCallbacks = new ServiceCallbacks(this);
        ServiceAccessor serviceAccessor = new ServiceAccessor(this);
        this.stateMachine = new StateMachine(serviceAccessor, serviceCallbacks, BrandTracker.getInstance(), brandId, serviceHandle);
        // The dispatch queue is attached only after the state machine exists, because the queue is
        // built with that state machine.
        stateMachine.dispatcher = new DispatchQueue("ConnectionStateMachine", stateMachine);
    }

    /**
     * Order matters here. setUpdated(false) broadcasts only if the connection was updated.
     * setSocketReady(false) always broadcasts. The listener is then unregistered under the socket
     * name configured for this brand, and pending request timeouts are dropped so none fire for
     * the dead socket.
     */
    public static void handleDisconnected(AmsConnection connection) {
        Logger logger = Logger.instance;
        LogCategory category = LogCategory.LOGIN;
        logger.i("AmsConnection", category, connection.brandId + ": disconnected!");
        connection.setUpdated(false);
        connection.setSocketReady(false);
        String socketName = connection.context.brandsConfig.getSocketName(connection.brandId);
        String connectionUrl = connection.context.brandsConfig.getConnectionUrl(connection.brandId);
        logger.d("AmsConnection", category,
                "Unregister socket for brand " + connection.brandId + ", connectionUrl = " + connectionUrl);
        CommandBus.getInstance().unregister(socketName, connection.socketListener);
        connection.context.messages.requestTimeouts.clearQueue();
    }

    /**
     * The global broadcast goes out first. The host's onRefresh callback is posted to the main
     * thread, not run on the caller's thread.
     */
    public static void notifyTokenExpired(AmsConnection connection) {
        Logger.instance.i("AmsConnection", LogCategory.LOGIN, connection.brandId + ": notifying host app token expired!");
        Broadcaster.send("BROADCAST_AMS_TOKEN_EXPIRED");
        MessagingEventPublisher hostCallbacks = connection.context.hostCallbacks;
        AppHost.instance.postOnMainThread(hostCallbacks::onRefresh);
    }

    /**
     * Posts ConnectionEvent 2. Socket errors after open and unrecognised close codes both end up
     * here.
     */
    public static void handleSocketProblem(AmsConnection connection) {
        LogHelper.appendLog(new StringBuilder("onSocketProblem for brand "), connection.brandId, Logger.instance, "AmsConnection", LogCategory.LOGIN);
        connection.stateMachine.postEvent(new ConnectionEvent(2));
    }

    /**
     * Posts ConnectionEvent 1. The token-expired and invalid-certificate close codes both start
     * with this.
     */
    public static void startDisconnecting(AmsConnection connection) {
        LogHelper.appendLog(new StringBuilder("startDisconnecting for brand "), connection.brandId, Logger.instance, "AmsConnection", LogCategory.LOGIN);
        connection.stateMachine.postEvent(new ConnectionEvent(1));
    }

    /**
     * A brand counts as never updated when its per-brand last-update time is absent or stored as
     * 0, since 0 is also the default.
     */
    public boolean isNeverUpdated() {
        return PrefsCache.prefs.getLong(preferences.key("KEY_PREF_LAST_UPDATE_TIME", brandId), 0L) == 0L;
    }

    /**
     * Does nothing when the value is unchanged, so repeated calls send no duplicate broadcasts or
     * host callbacks.
     */
    public void setUpdated(boolean updated) {
        if(updated != this.updated) {
            Logger.instance.d("AmsConnection", LogCategory.LOGIN, brandId + ": setIsUpdated = " + updated);

            this.updated = updated;
            Bundle bundle = new Bundle();
            bundle.putString("BROADCAST_KEY_BRAND_ID", brandId);
            bundle.putBoolean("BROADCAST_AMS_CONNECTION_UPDATE_EXTRA", updated);
            Broadcaster.send("BROADCAST_AMS_CONNECTION_UPDATE_ACTION", bundle);

            MessagingEventPublisher amsHandle = context.hostCallbacks;
            // The lambda captures the parameter, so the host sees the new value even though the
            // call runs later on the main thread.
            AppHost.instance.postOnMainThread(() -> amsHandle.onConnectionChanged(updated));

            // Runs only on the switch to updated, never on the switch back.
            if(this.updated) {
                AmsReadController readController = context.readController;
                // A read ack goes out only for a non-empty brand id that the connection controller
                // reports as connected and that BrandTracker lists.
                if (!TextUtils.isEmpty(brandId) && readController.controller.connectionController.isConnected(brandId)
                        && BrandTracker.getInstance().brandIds.contains(brandId)) {
                    Logger.instance.v("AmsReadController", " (onConnected) Sending read ack for brandId " + brandId);
                    String consumerId = ((AppComponents) ServiceLocator.getInstance().components).consumerManager.getConsumerId(brandId);
                    readController.controller.messages.sendReadAck(brandId, null, consumerId);
                }
                BroadcastReceiver foregroundReceiver = readController.foregroundReceiver;
                // The foreground receiver is built once, on the first transition. Later
                // transitions call register on the existing instance.
                if (foregroundReceiver == null) {
                    // Register for the screen coming back to the foreground
                    BroadcastReceiver.Builder filter = new BroadcastReceiver.Builder();
                    filter.actions.add("SCREEN_FOREGROUND_ACTION");
                    MultiCallback callback = new MultiCallback(readController);
                    readController.foregroundReceiver = new BroadcastReceiver(filter, callback, null);
                } else {
                    foregroundReceiver.register();
                }
            }
        }
    }

    /**
     * Unlike setUpdated, this broadcasts on every call, even when the value does not change.
     */
    public final void setSocketReady(boolean socketReady) {
        this.socketReady = socketReady;

        Bundle bundle = new Bundle();
        bundle.putBoolean("BROADCAST_KEY_SOCKET_READY_EXTRA", this.socketReady);
        bundle.putString("BROADCAST_KEY_BRAND_ID", brandId);
        Broadcaster.send("BROADCAST_KEY_SOCKET_READY_ACTION", bundle);
    }

    /**
     * Internal class for listening to socket events
     */
    public class SocketListener implements StatusListener  {
        /**
         * One-shot callback for an open in progress. It is cleared after success or failure, so
         * later closes and errors go to the state machine.
         */
        public TaskCallback openCallback;

        @Override
        public void onMessage(Message2 state) {
            Logger.instance.i("AmsConnection", LogCategory.LOGIN, "onStateChanged with state " + state.name());
            switch (state) {
                // case for positive scenarios
                case OPEN: {
                    // get socket end time
                    if (openCallback != null) {
                        Logger.instance.i("AmsConnection", LogCategory.LOGIN, "Notify socket open successfully to task callback");
                        // The open end time and elapsed log are recorded only when an open was
                        // pending.
                        ConnectionTimings.socketOpenEndTime = System.currentTimeMillis();
                        ElapsedLogger.log(ConnectionTimings.socketOpenEndTime, ConnectionTimings.socketOpenStartTime, new StringBuilder("OpenSocketTask: task time = "), " millis", Logger.instance, "AmsConnectionAnalytics", LogCategory.LOGIN);
                        openCallback.onTaskSucceeded();

                        openCallback = null;
                    } else {
                        Logger.instance.e("AmsConnection", ErrorCode.ERR_00000145, "Notify socket open successfully but callback is null - CHECK THIS OUT!");
                    }

                    Broadcaster.send("BROADCAST_SOCKET_OPEN_ACTION");

                    // Start updating data
                    Logger.instance.w("AmsConnection", "Socket open - starting updating data...", null);
                    // The update command starts on every OPEN, whether or not a callback was
                    // pending.
                    new UpdateCommand(context, brandId, new UpdatesCallback(AmsConnection.this)).execute();
                    break;
                }
                // cases for error scenarios
                case CLOSED:
                // CLOSED and ERROR are handled the same way. If an open is pending, that open
                // fails. Otherwise an open socket was lost and the state machine is told.
                case ERROR: {
                    // check if task is still listening to the callback
                    if (openCallback != null) {
                        Logger.instance.i("AmsConnection", LogCategory.LOGIN, "Notify error to task callback");
                        openCallback.onTaskFailed(TaskType.OPEN_SOCKET, ErrorType.SOCKET, new Exception("Open Socket - " + state.name()));
                        openCallback = null;
                    }
                    else {
                        LogHelper.log("AmsConnection", "tag", "Notify socket closed to state machine", "message", Logger.instance,
                                "AmsConnection", "Notify socket closed to state machine", null);
                        handleSocketProblem(AmsConnection.this);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onStatus(String reason, int code) {
            Logger.instance.i("AmsConnection", LogCategory.LOGIN, "onDisconnected, reason " + reason + " code " + code);
            switch (code) {
                case 0:
                    // do nothing
                    break;
                case 4407:
                case 4401:
                    startDisconnecting(AmsConnection.this);
                    notifyTokenExpired(AmsConnection.this);
                    break;
                case 1200:
                    startDisconnecting(AmsConnection.this);
                    Logger.instance.i("AmsConnection", LogCategory.LOGIN, brandId + ": notifying host app invalid certificate");
                    // The host callback receives the INVALID_CERTIFICATE task type together with
                    // the close reason text.
                    context.hostCallbacks.onLegacyUpload(TaskType.INVALID_CERTIFICATE, reason);
                    Broadcaster.send("BROADCAST_CONNECTING_TO_SERVER_ERROR");
                    break;
                default:
                    Logger.instance.i("AmsConnection", LogCategory.LOGIN, "on disconnect:  code " + code + ", Notify socket closed to state machine");
                    handleSocketProblem(AmsConnection.this);
                    break;
            }
        }
    }
}
