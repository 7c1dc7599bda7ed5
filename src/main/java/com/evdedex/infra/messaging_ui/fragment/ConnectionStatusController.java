/*
 * A small state machine kept in x and run on a main-thread Handler: g and h report the socket's
 * state, c handles clicks, and e ends the connected display. Every state change ends in refresh,
 * which maps the state and amsConnected to a string resource or hides the bar. Pending delayed
 * tasks are cleared when the socket is ready or a failure arrives, so an old timer cannot change
 * the state later. unregister stops both the timers and the broadcasts.
 */
package com.evdedex.infra.messaging_ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bella.bellahealth.R;

import java.util.Arrays;

import app.conversation2.ControllerTaskRunnable;
import app.conversation2.DispatchingClickListener;
import app.dispatch.MultiCallback;
import broadcast.LocalBroadcastReceiver;
import logging.Logger;

/**
 * Shows the connection state of the chat in a bar above the message list: "connecting" once a
 * connection attempt lasts longer than a moment, "not connected" or an error while there is no
 * connection, and "connected" for a short while after it comes back.
 */
public class ConnectionStatusController {
    /** Nothing to show: connected. */
    public static final int STATE_HIDDEN = 0;
    /** Connected again after the bar was showing; hidden after CONNECTED_SHOWN_MS. */
    public static final int STATE_CONNECTED = 1;
    /** A connection attempt started; the bar shows only if it lasts CONNECTING_DELAY_MS. */
    public static final int STATE_CONNECTING_PENDING = 2;
    public static final int STATE_CONNECTING = 3;
    /**
     * Set by h(false); a click dismisses it, and g turns it into CONNECTED.
     */
    public static final int STATE_NOT_CONNECTED = 4;
    /**
     * Shown with the error text; like NOT_CONNECTED, a click dismisses it and g turns it into
     * CONNECTED.
     */
    public static final int STATE_ERROR = 5;

    public static final long CONNECTING_DELAY_MS = 1000L;
    public static final long CONNECTED_SHOWN_MS = 2000L;

    public final View statusBar;
    public final TextView statusText;
    /**
     * A main-looper handler, so delayed tasks run on the UI thread where the views are changed;
     * its queue holds only this controller's tasks, which lets removeCallbacksAndMessages(null)
     * clear them all at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LocalBroadcastReceiver receiver;
    /** Current state, one of the STATE_ values. */
    public int x = STATE_HIDDEN;
    /** Whether the messaging server (AMS) reports the connection as up. */
    public boolean amsConnected = true;

    public ConnectionStatusController(View statusBar, TextView statusText) {
        this.statusBar = statusBar;
        this.statusText = statusText;
        statusBar.setOnClickListener(new DispatchingClickListener(this));
        this.receiver = new LocalBroadcastReceiver(Arrays.asList("BROADCAST_SOCKET_OPEN_ACTION", "BROADCAST_START_CONNECTING",
                "BROADCAST_KEY_SOCKET_READY_ACTION", "BROADCAST_CONNECTING_TO_SERVER_ERROR", "CONNECTION_DISCONNECTED"),
                new MultiCallback(this));
    }

    /** A click on the bar while it shows a failure dismisses it. */
    public static void c(ConnectionStatusController controller, View view) {
        // Only the failure states respond; a click while connecting or connected changes nothing.
        if (controller.x == STATE_NOT_CONNECTED || controller.x == STATE_ERROR) {
            controller.x = STATE_HIDDEN;
            controller.refresh();
        }
    }

    /** Ends the short "connected" display. */
    public static void e(ConnectionStatusController controller) {
        // The state is checked again because h(true) does not clear the timer: an attempt that
        // starts during the 2000 ms wait leaves CONNECTING_PENDING, and this task then does
        // nothing.
        if (controller.x == STATE_CONNECTED) {
            controller.x = STATE_HIDDEN;
            controller.refresh();
        }
    }

    /** The socket is open and ready. */
    public void g() {
        // Clearing first cancels a pending connecting step or an earlier connected timer, so
        // neither fires after the socket is ready.
        handler.removeCallbacksAndMessages(null);
        // Example: from CONNECTING the bar shows connected and a 2000 ms task is posted; from
        // HIDDEN or CONNECTING_PENDING it just goes hidden, so a quick connect never shows the
        // bar.
        boolean wasShowing = x == STATE_CONNECTING || x == STATE_NOT_CONNECTED || x == STATE_ERROR;
        x = wasShowing ? STATE_CONNECTED : STATE_HIDDEN;
        refresh();
        if (wasShowing) {
            handler.postDelayed(new ControllerTaskRunnable(this, 0), CONNECTED_SHOWN_MS);
        }
    }

    /** The socket is not connected; connecting tells whether an attempt is under way. */
    public void h(boolean connecting) {
        if (!connecting) {
            // A failure cancels pending timers, so a queued connecting step cannot replace
            // NOT_CONNECTED afterwards.
            handler.removeCallbacksAndMessages(null);
            x = STATE_NOT_CONNECTED;
            refresh();
            return;
        }
        // A repeated start while pending or connecting keeps the first timer, so the 1000 ms delay
        // counts from the first attempt.
        if (x == STATE_CONNECTING_PENDING || x == STATE_CONNECTING) {
            return;
        }
        // There is no refresh here: the bar stays as it was until the delayed task runs, so an
        // attempt that connects within 1000 ms never shows connecting.
        x = STATE_CONNECTING_PENDING;
        handler.postDelayed(new ControllerTaskRunnable(this, 1), CONNECTING_DELAY_MS);
    }

    /** Shows the bar for the current state and AMS connection. */
    public void refresh() {
        Logger.INSTANCE.debug("ConnectionStatusController", "refresh - state = " + x + ", amsConnected = " + amsConnected);
        int text;
        switch (x) {
            case STATE_CONNECTED:
                // While amsConnected is false the text says connecting, so the socket being up is
                // not shown as connected until the server side is up too.
                text = amsConnected ? R.string.lp_connection_status_connected : R.string.lp_connection_status_connecting;
                break;
            case STATE_CONNECTING:
                text = R.string.lp_connection_status_connecting;
                break;
            case STATE_NOT_CONNECTED:
                text = R.string.lp_connection_status_not_connected;
                break;
            case STATE_ERROR:
                text = R.string.lp_connection_status_error;
                break;
            default:
                // Hidden or a pending attempt: the bar shows only while AMS is down.
                text = amsConnected ? 0 : R.string.lp_connection_status_connecting;
                break;
        }
        // 0 marks no text; Android never gives a resource the id 0, so it cannot clash with a real
        // string.
        if (text == 0) {
            statusBar.setVisibility(View.GONE);
            return;
        }
        statusText.setText(text);
        statusBar.setVisibility(View.VISIBLE);
    }

    public void unregister() {
        // Timers are removed before unregistering, so no delayed task changes the state after the
        // controller stops taking events.
        handler.removeCallbacksAndMessages(null);
        receiver.unregister();
    }
}
