/*
 * Callback run after a notification's messages are saved, receiving the stored Dialog2. It
 * resolves the consumer id for the dialog's target and walks every event in the notification,
 * logging each. Only chat-state events from an originator other than that consumer have an effect:
 * an agent_typing broadcast plus the same typing flag posted to the publisher on the main thread.
 * Errors are ignored.
 */
package app.conversation;

import android.os.Bundle;
import text.StringBuilders;

import broadcast.Broadcaster;

import kotlin.jvm.internal.Intrinsics;

import core.AppComponents;
import app.events2.BooleanEventTask;
import app.events2.MessagingEventPublisher;

import logging.Logger;

import java.util.Iterator;
import java.util.Objects;

import messaging.events.ConversationEvent;
import messaging.events.MessagingEventsNotification;

import app.chat.data.EventPayload;

import app.session.AppHost;
import app.session.Callback;

import ams.store.Dialog2;

import typing.TypingState;

import app.conversation2.LogHelper;

public final class MessageEventCallback implements Callback {
    public final MessagingEventHandler handler;
    public final MessagingEventsNotification event;
    public final String dialogId;

    public MessageEventCallback(MessagingEventHandler messagingEventHandler, MessagingEventsNotification messagingEventsNotification, String str) {
        this.handler = messagingEventHandler;
        this.event = messagingEventsNotification;
        this.dialogId = str;
    }

    @Override
    public void onError(Throwable th) {
        Exception exc = (Exception) th;
    }

    @Override
    public void onSuccess(Object obj) {
        Dialog2 dialog2 = (Dialog2) obj;
        AppComponents appComponents = this.handler.context;
        // A null dialog throws NullPointerException before any event is handled.
        if (dialog2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        String resolveConversationId = appComponents.consumerManager.getConsumerId(dialog2.targetId);
        Iterator<ConversationEvent> it = this.event.messages.iterator();
        while (it.hasNext()) {
            ConversationEvent next = it.next();
            Logger logger = Logger.instance;
            LogHelper.log(StringBuilders.of("saving message in dialog "), this.dialogId, logger, "MessagingEventNotificationHandler");
            EventPayload.EventType eventType = next.event.eventType;
            String str = next.originatorId;
            // Events with no type, and types other than ChatStateEvent, are only logged.
            if (eventType != null) {
                switch (eventType) {
                    case ChatStateEvent:
                        // Typing reported under the consumer's own id is skipped, so only other
                        // participants raise the indicator.
                        if (!Intrinsics.areEqual(str, resolveConversationId)) {
                            TypingState typingState = next.event.typingState;
                            // True only for COMPOSING; a missing or any other typing state sends
                            // false.
                            boolean z = typingState != null && typingState == TypingState.COMPOSING;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("is_typing", z);
                            bundle.putString("originator_id", str);
                            Broadcaster.send("agent_typing", bundle);
                            MessagingEventPublisher messagingEventPublisher = this.handler.context.publisher;
                            Objects.requireNonNull(messagingEventPublisher);
                            // The same flag reaches the publisher through a task run on the main
                            // thread.
                            AppHost.instance.postOnMainThread(new BooleanEventTask(messagingEventPublisher, z, 2));
                            break;
                        } else {
                            break;
                        }
                }
            }
        }
    }
}
