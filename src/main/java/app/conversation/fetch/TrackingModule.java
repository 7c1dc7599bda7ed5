/*
 * Registration runs on every execution and comes before the state check, so even an already open
 * socket gets the brand's listener attached. Otherwise the outcome of this step is left to the
 * socket listener, which receives the step listener as its openCallback.
 */
package app.conversation.fetch;

import java.util.HashMap;

import accounts.AccountsController;
import ams.store.AmsConnection;
import ams.store.ConnectionTimings;
import config.ConnectionConfig;
import controllers.ConnectionsController;
import logging.Logger;
import socket.CommandBus;
import socket.Message2;

/**
 * Opens the brand's socket: the brand's connection listens to the socket's state (its open callback is
 * this step's listener, told when the socket opens or fails to), then the socket connects with the
 * account's token. A socket open already goes on at once.
 */
public class TrackingModule extends AbstractTask {
    public final AccountsController accountsController;
    // The brands' connections, whose socket listener this step registers
    public final ConnectionsController tracker;

    public TrackingModule(AccountsController accountsController, ConnectionsController tracker) {
        this.accountsController = accountsController;
        this.tracker = tracker;
    }

    @Override
    public void execute() {
        String url = accountsController.getConnectionUrl(brandId);
        AmsConnection connection = tracker.getConnection(brandId);
        CommandBus bus = CommandBus.getInstance();
        bus.registerStateListener(url, connection.socketListener);
        // Only an OPEN state succeeds immediately; any other state, including one where a connect
        // is already in progress, goes on to connect again.
        if (bus.getState(url) == Message2.OPEN) {
            listener.onTaskSucceeded();
            return;
        }
        Logger.INSTANCE.debug("TrackingModule", "Opening socket " + url);
        // Set before connect is called, so an open or a failure reported during connect already
        // reaches this step.
        connection.socketListener.openCallback = listener;
        // Recorded just before connect, in a static field shared by all brands, so the latest open
        // attempt overwrites it.
        ConnectionTimings.socketOpenStartTime = System.currentTimeMillis();
        HashMap<String, String> headers = new HashMap<>();
        // The header is the word jwt, a space and the account's token; a token t gives "jwt t".
        headers.put("Authorization", "jwt " + accountsController.getToken(brandId));
        bus.connect(new ConnectionConfig(url, headers, accountsController.getCertificatePinningKeys(brandId)));
    }

    @Override
    public String getTaskName() {
        return "TrackingModule";
    }
}
