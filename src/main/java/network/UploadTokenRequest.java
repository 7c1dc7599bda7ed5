/*
 * getData builds the ms.GenerateUploadToken request from the dialog, app and form ids.
 * getResponseHandler returns a fresh handler that reads the ms.GenerateUploadTokenResponse reply
 * and reports through callback. callback is not a constructor argument, so it must be set before
 * the reply arrives.
 */
package network;

import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;
import app.session.Callback;
import logging.Logger;
import protocol.AbstractRequest;
import socket.ResponseHandler;

/**
 * Asks the server, over the socket at url, for a one-time token to open a secure form of a dialog.
 * The token text goes to callback on success; any other status goes to its onError.
 */
public class UploadTokenRequest extends AbstractRequest<JSONObject, UploadTokenRequest> {
    public final String dialogId;
    public final String appId;
    public final String formId;
    /**
     * Read only inside handleResponse; a null callback at that point throws NullPointerException.
     */
    public Callback<Object, Throwable> callback;

    public UploadTokenRequest(String url, String dialogId, String appId, String formId) {
        super(url);
        this.dialogId = dialogId;
        this.appId = appId;
        this.formId = formId;
    }

    @Override
    public String getName() {
        return "UploadTokenRequest";
    }

    @Override
    public String getData() {
        // Message shape: {kind:"req", id:requestId, type:"ms.GenerateUploadToken", body:{dialogId,
        // appId, formId}}, with requestId coming from the base request.
        JSONObject request = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("dialogId", dialogId);
            body.put("appId", appId);
            body.put("formId", formId);
            request.put("kind", "req");
            request.put("id", requestId);
            request.put("type", "ms.GenerateUploadToken");
            request.put("body", body);
        } catch (JSONException e) {
            // On JSONException the error is logged, and whatever was built so far is still
            // returned.
            Logger.INSTANCE.error("UploadTokenRequest", ErrorCode.ERR_0000006E, "JSON Exception while building the upload token request", e);
        }
        return request.toString();
    }

    @Override
    public ResponseHandler<JSONObject, UploadTokenRequest> getResponseHandler() {
        return new ResponseHandler() {
            @Override
            public String getName() {
                return "ms.GenerateUploadTokenResponse";
            }

            @Override
            public boolean handleResponse(Object response) {
                JSONObject json = (JSONObject) response;
                // A reply without a code reads as -1 and so counts as a failure.
                int code = json.optInt("code", -1);
                JSONObject body = json.optJSONObject("body");
                // Success needs both a 2xx code and a body: code 200 with a body hands over the
                // token, while code 403 gives onError with "...failed with code 403".
                if (code >= 200 && code < 300 && body != null) {
                    callback.onSuccess(body.optString("token"));
                } else {
                    callback.onError(new Exception("Upload token request failed with code " + code));
                }
                // Always true, so the request is finished after this single reply, whether it
                // succeeded or not.
                return true;
            }

            @Override
            public Object parseResponse(JSONObject object) {
                // The reply object is passed through unparsed; handleResponse reads it directly.
                return object;
            }
        };
    }
}
