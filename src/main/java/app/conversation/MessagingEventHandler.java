/*
 * Socket response handler for messaging event notifications: parseResponse turns the JSON into a
 * MessagingEventsNotification, and handleResponse saves its messages through the dialog store with
 * a MessageEventCallback. Before saving, it reads and updates two per-dialog flags in the shared
 * SubscriptionState. One answers a waiting fetch; the other records that the dialog has already
 * seen events.
 */
package app.conversation;

import android.os.Bundle;

import broadcast.Broadcaster;

import kotlin.jvm.internal.Intrinsics;

import core.AppComponents;

import app.errors.ErrorCode;

import fetch.SubscriptionState;

import logging.Logger;

import java.util.Objects;

import messaging.events.MessagingEventsNotification;

import org.json.JSONException;
import org.json.JSONObject;

import socket.ResponseHandler;

public final class MessagingEventHandler extends ResponseHandler {
    public AppComponents context;

    @Override
    public String getName() {
        return "ms.MessagingEventNotification";
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        MessagingEventsNotification messagingEventsNotification = null;
        // On a JSONException the error is logged and null is returned, which the not-null check in
        // handleResponse then rejects.
        try {
            messagingEventsNotification = new MessagingEventsNotification(jsonObject);
            return messagingEventsNotification;
        } catch (JSONException e) {
            Logger.instance.logError("MessagingEventNotificationHandler", ErrorCode.ERR_00000056, "Error parsing JSON", e);
            return messagingEventsNotification;
        }
    }

    public MessagingEventHandler(AppComponents appComponents) {
        this.context = appComponents;
    }

    @Override
    public boolean handleResponse(Object obj) {
        MessagingEventsNotification messagingEventsNotification = (MessagingEventsNotification) obj;
        Intrinsics.checkNotNullParameter(messagingEventsNotification, "event");
        // An empty message list does nothing, and the response still counts as handled.
        if (true ^ messagingEventsNotification.messages.isEmpty()) {
            // Only the first message's dialog id is used for the whole batch.
            String str = messagingEventsNotification.messages.get(0).dialogId;
            SubscriptionState subscriptionState = this.context.subscriptions;
            Intrinsics.checkNotNullExpressionValue(str, "dialogId");
            Objects.requireNonNull(subscriptionState);
            Intrinsics.checkNotNullParameter(str, "dialogId");
            Boolean bool = subscriptionState.pendingEvents.get(str);
            if (bool == null) {
                bool = Boolean.FALSE;
            }
            boolean booleanValue = bool.booleanValue();
            // A TRUE pending flag gets a MESSAGE_EVENT_COMPLETED broadcast suffixed with the id
            // and is reset to FALSE; the value read before the reset still goes to saveMessages.
            if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                Logger.instance.logDebug("SubscriptionManager", "onReceivedEvent! sending intent notification received for dialogId: " + str);
                Bundle bundle = new Bundle();
                bundle.putBoolean("TASK_SUCCESS", true);
                Broadcaster.send("MESSAGE_EVENT_COMPLETED" + str, bundle);
                subscriptionState.pendingEvents.put(str, Boolean.FALSE);
            }
            SubscriptionState subscriptionState2 = this.context.subscriptions;
            Objects.requireNonNull(subscriptionState2);
            Intrinsics.checkNotNullParameter(str, "conversationId");
            // The old value is read before TRUE is stored, so the first batch for an id passes
            // FALSE and every later batch passes TRUE.
            Boolean bool2 = subscriptionState2.conversationTyping.get(str);
            subscriptionState2.conversationTyping.put(str, Boolean.TRUE);
            if (bool2 == null) {
                bool2 = Boolean.FALSE;
            }
            this.context.dialogStore.saveMessages(str, messagingEventsNotification.messages, booleanValue, bool2, new MessageEventCallback(this, messagingEventsNotification, str));
        }
        return true;
    }
}
