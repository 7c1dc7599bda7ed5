/*
 * Factory that picks a response handler by the exact message-type string. Each handler it creates
 * gets the same AppComponents, held in dateType. Unknown types are logged as an error and produce
 * null, so callers must cope with a null handler.
 */
package app.events2;

import app.conversation.ConversationChangeNotificationHandler;
import app.conversation.MessagingEventHandler;
import app.errors.ErrorCode;
import core.AppComponents;

import app.conversation2.LogHelper;

import logging.Logger;

import app.responses.BaseResponseHandler;

import socket.ResponseHandler;

public class GeneralMessagingResponseHandler extends BaseResponseHandler {
    public final AppComponents dateType;

    public GeneralMessagingResponseHandler(AppComponents appComponent) {
        super(1);
        dateType = appComponent;
    }

    @Override
    public ResponseHandler createResponse(String type) {
        // Matching is exact and case-sensitive. A fresh handler is created on every call rather
        // than reused.
        if ("cqm.ExConversationChangeNotification".equals(type)) {
            LogHelper.log("Creating general response - ExConversationChangeNotification - for message type :", type, Logger.INSTANCE,
                    "FLOW_RESPONSES_GeneralMessagingResponseHandler");
            return new ConversationChangeNotificationHandler(dateType);
        } else if (type.equals("ms.MessagingEventNotification")) {
            LogHelper.log("Creating general response - MessagingEventNotification - for message type :", type, Logger.INSTANCE,
                    "FLOW_RESPONSES_GeneralMessagingResponseHandler");
            return new MessagingEventHandler(dateType);
        } else {
            // There is no fallback handler, so the null return is the only signal apart from this
            // log entry.
            Logger.INSTANCE.error("FLOW_RESPONSES_GeneralMessagingResponseHandler", ErrorCode.ERR_000000BC, "Couldn't find general response for message type :" + type);
            return null;
        }
    }
}
