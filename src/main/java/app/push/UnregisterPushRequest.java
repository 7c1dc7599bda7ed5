/*
 * Unsubscribes a device from a push service. execute builds a JSON object of appId, lpid, platform
 * and a softDelete flag, wraps it in a JsonArrayBody and posts it to pusherUrl with the pins list.
 * The outcome is routed to the optional callback. An empty response counts as failure, while an
 * error mentioning a missing token counts as success. The constructor leaves callback null, so it
 * must be assigned before execute for a result to reach a caller; while it is null, outcomes are
 * only logged.
 */
package app.push;

import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import logutil.EventReporter;
import app.conversation2.LogHelper;

import app.session.ParticipantType;
import app.session.Callback;
import app.monitoring3.Executable;

import app.errors.ErrorCode;
import auth2.AuthState;
import dispatch.RequestDispatcher;
import body.JsonArrayBody;
import net.rentarex.PostRequest;
import logging.Logger;

/**
 * Unregister pusher request - unsubscribes the device from pusher
 */
public class UnregisterPushRequest implements Executable {
    public String pusherUrl;
    public String lpid;
    public String appId;
    public String platform;
    public Callback<Void, Exception> callback;
    public String tokenType;
    public List<String> tags;

    public UnregisterPushRequest(String pusherUrl, String lpid, String appId, String type, String token, String platform, String tokenType, List<String> tags) {
        this.pusherUrl = pusherUrl;
        this.lpid  = lpid;
        this.appId = appId;
        this.platform = platform;
        this.tokenType = tokenType;
        this.tags = tags;
    }

    @Override
    public void execute() {
        // the soft-delete flag needs the account type of the agent request
        AgentUnregisterPushRequest agentRequest = this instanceof AgentUnregisterPushRequest ? (AgentUnregisterPushRequest) this : null;

        JSONObject pusherJson = new JSONObject();

        // The keys are fixed literals; if any put does throw, the request is still sent with
        // whatever fields were already added.
        try {
            pusherJson.put("appId", appId);
            pusherJson.put("lpid", lpid);
            pusherJson.put("platform", platform);
            // softDelete is true only for an AgentUnregisterPushRequest whose accountType is AGENT
            // and whose tokenType equals the name of AuthState.AUTH. Objects.equals makes a null
            // tokenType give false instead of throwing.
            pusherJson.put("softDelete", agentRequest != null && agentRequest.accountType == ParticipantType.AGENT && Objects.equals(tokenType, AuthState.AUTH.name()));
        } catch (JSONException ignored) {
        }

        PostRequest pusherUnregisterRequest = new PostRequest(pusherUrl);
        // The body is built from the finished pusherJson, so every field must be put before this
        // point.
        JsonArrayBody body = new JsonArrayBody(pusherJson);
        pusherUnregisterRequest.body = body;
        pusherUnregisterRequest.pins = tags;

        Logger logger = Logger.INSTANCE;
        logger.info("PushRequest", "Pusher url " + pusherUrl);
        // The request contents are logged only at debug level, while the URL is logged at info.
        logger.debug("PushRequest", "pusherJson " + pusherJson.toString());
        logger.debug("PushRequest", "pusherJson body " + body.toString());

        // Success and error both end in the same optional callback, through handleResponse or
        // handleError.
        pusherUnregisterRequest.callback = new Callback<String, Exception>() {
            @Override
            public void onSuccess(String response) {
                // An empty or null response is logged with an error code and reported to the
                // callback as an error.
                if (!TextUtils.isEmpty(response)) {
                    handleResponse(response);
                } else {
                    Logger.INSTANCE.errorWithCode("UnregisterPushRequest", ErrorCode.ERR_0000004D, "Unregister pusher with empty response");
                    if (callback != null) {
                        callback.onError(new Exception("Unregister pusher with empty response"));
                    }
                }
            }

            @Override
            public void onError(Exception exception) {
                handleError(exception);
            }
        };

        RequestDispatcher.dispatch(pusherUnregisterRequest, 0);
    }

    /**
     * Logs the response text and then discards it; the callback always receives null as its Void
     * result.
     */
    private void handleResponse(String response) {
        LogHelper.log("onSuccess ", response, Logger.INSTANCE, "UnregisterPushRequest");

        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    private void handleError(Exception exception) {
        // A null exception returns before logging, so neither the log nor the callback hears about
        // that failure.
        if (exception == null) {
            return;
        }

        Logger.INSTANCE.error("UnregisterPushRequest", "onError ", exception);

        if (callback != null) {
            // getMessage is checked for null first, since contains on a missing message would
            // throw.
            if (exception.getMessage() != null && exception.getMessage().contains("Token not found")) {
                // the token is already gone from pusher, so the unregister counts as done
                EventReporter.report("UnregisterPushRequest", "tag",
                        "handleError: token not found on pusher. Return success", "message", Logger.INSTANCE,
                        "UnregisterPushRequest", "handleError: token not found on pusher. Return success",
                        null);
                callback.onSuccess(null);
            } else {
                // The original exception becomes the cause, so its message and stack stay
                // reachable behind the fixed prefix.
                callback.onError(new Exception("Failed to unregister to pusher. response message = ", exception));
            }
        }
    }

}
