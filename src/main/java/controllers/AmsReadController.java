/*
 * Holds the components it works for under two names, plus a receiver field that stays null until
 * something assigns it.
 */
package controllers;

import core.AppComponents;
import events.BroadcastReceiver;

/**
 * Sends read acks for the messages of a brand: on connecting, and whenever the conversation screen
 * comes back to the foreground (through foregroundReceiver, created on the first connect).
 * controller and messaging are the same components.
 */
public class AmsReadController {
    public final AppComponents controller;
    public final AppComponents messaging;
    public BroadcastReceiver foregroundReceiver;

    public AmsReadController(AppComponents controller) {
        this.controller = controller;
        this.messaging = controller;
    }
}
