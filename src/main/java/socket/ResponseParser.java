/*
 * Handles one text frame on a socket's response thread. The handler is found by reqId in the
 * shared registry, else by message type, and one whose name differs from the type may swap itself
 * through adaptToType. Parsed data goes to the request's listeners, then to the handler, whose
 * true result removes the request's entry; a reply that fails to parse calls onFailure instead and
 * leaves the entry. Frames that are not JSON, or that no handler claims, are logged and dropped.
 */
package socket;

import android.text.TextUtils;

import app.errors.ErrorCode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

import app.conversation2.LogHelper;

import registry.SocketRegistry;

public class ResponseParser implements Runnable {
    public final SocketHandler socketHandler;
    public final String responseText;

    public ResponseParser(SocketHandler socketHandler, String responseText) {
        this.socketHandler = socketHandler;
        this.responseText = responseText;
    }

    @Override
    public void run() {
        JSONObject jSONObject = null;

        try {
            JSONObject jSONObject2 = new JSONObject(this.responseText);
            jSONObject = jSONObject2;
        } catch (JSONException e) {
            // Malformed text leaves jSONObject null, so the frame is skipped and no listener hears
            // of it.
            Logger.INSTANCE.errorWithCause("SocketHandler", ErrorCode.ERR_00000045, "Error converting response to json object! should never happened!", e);

        }

        if (jSONObject != null) {
            // A missing type falls back to AbstractResponse; a missing or non-numeric reqId
            // becomes -1.
            String type = jSONObject.optString("type", "AbstractResponse");
            int reqId = jSONObject.optInt("reqId", -1);
            SocketRegistry responseMap = this.socketHandler.responseMap;
            // Widened to long so it boxes to Long, the key type CommandBus stores; an Integer key
            // would never equal it.
            long requestId = reqId;
            ResponseHandler responseHandler = (ResponseHandler) ((ConcurrentHashMap) responseMap.entries).get(requestId);
            if (responseHandler == null) {
                // no handler registered for this request id, fall back to one for the message type
                LogHelper.log("Getting general response for message type :", type, Logger.INSTANCE, "FLOW_RESPONSES_ResponseMap");
                // A handler found by type may have no request, which skips the listeners and the
                // removal below.
                responseHandler = responseMap.findByType(type);
            } else {
                Logger.INSTANCE.debug("FLOW_RESPONSES_ResponseMap", "Found response in map :" + type + " requestId = " + requestId);
            }
            String expectedType;
            if (responseHandler == null) {
                expectedType = null;
            } else {
                expectedType = responseHandler.getName();
            }
            Logger.INSTANCE.debug("FLOW_RESPONSES_", "extractExpectedParsingType expectedType = " + expectedType + " received messageType = " + type);
            // Example: a handler named Ack given type AckError is asked for a replacement; the
            // default returns itself.
            if (responseHandler != null && !TextUtils.equals(type, expectedType)) {
                responseHandler = responseHandler.adaptToType(type);
            }


            Object defaultHandler = null;
            if (responseHandler == null) {


                Logger.INSTANCE.debug("SocketHandler", "Lost response:" + type + "(" + reqId + ")");

                Logger logger = Logger.INSTANCE;
                logger.info("SocketHandler", "Got response = " + type + ", no response handler");
                return;
            }

            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Got response = ");
                stringBuilder.append(type);
                stringBuilder.append(responseHandler.request != null ? " for request " + responseHandler.request.getDescription() : "");
                Logger.INSTANCE.info("SocketHandler", stringBuilder.toString());

                // Any exception here is caught below, leaving the result null.
                defaultHandler = responseHandler.parseResponse(jSONObject);

            } catch (Exception e2) {
                Logger.INSTANCE.errorWithCause("SocketHandler", ErrorCode.ERR_00000046, "Error parsing response!", e2);

            }

            // On a null result handleResponse is not called and the entry stays registered, so a
            // later reply with the same id still reaches this handler.
            if (defaultHandler == null) {
                Request2 request = responseHandler.request;
                if (request != null) {
                    for (Iterator it = request.listeners.iterator(); it.hasNext();) {
                        ((ResponseListener) it.next()).onFailure();
                    }
                }

                return;
            }


            SocketHandler socketHandler4 = this.socketHandler;
            Objects.requireNonNull(socketHandler4);


            Request2 request2 = responseHandler.request;
            if (request2 != null) {
                // Listeners hear success before handleResponse runs, even if it then returns
                // false.
                for (Iterator it2 = request2.listeners.iterator(); it2.hasNext();) {
                    ((ResponseListener) it2.next()).onSuccess(defaultHandler);
                }
            }


            boolean handleResponse = responseHandler.handleResponse(defaultHandler);


            if (request2 != null && handleResponse) {
                SocketRegistry handledMap = socketHandler4.responseMap;
                // Example: a reply to request 7 whose handler returns true removes key 7; a
                // further reply for 7 falls back to the type lookup.
                long handledId = request2.requestId;
                if (((ConcurrentHashMap) handledMap.entries).containsKey(handledId)) {
                    ((ConcurrentHashMap) handledMap.entries).remove(Long.valueOf(handledId));
                    Logger logger = Logger.INSTANCE;
                    logger.debug("ResponseMap", "onRequestHandled: " + handledId + ", removing it from map. map = "
                            + logger.sanitize(Arrays.toString(((ConcurrentHashMap) handledMap.entries).keySet().toArray())));
                } else {
                    // Entry already gone: only a warning, nothing else changes.
                    Logger logger = Logger.INSTANCE;
                    logger.warning("ResponseMap", "onRequestHandled NOT IN MAP! " + handledId + ", map = "
                            + logger.sanitize(Arrays.toString(((ConcurrentHashMap) handledMap.entries).keySet().toArray())));
                }
            }

        }
    }
}
