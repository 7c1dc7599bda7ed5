/*
 * Asks the server to move one dialog of a conversation into the closed state and reports the
 * status code to an optional callback. getData builds a "DialogChange" field update from the
 * dialog id, conversation id, token id and DialogState.CLOSE. The handler treats codes 200 to 299
 * as success and all others as failure, and logs the result either way.
 */
package app.request;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;
import app.session.Callback;
import logging.Logger;
import network.ResponseHandler;
import protocol.ConversationFieldUpdate;
import protocol.SocketRequest;
import protocol.StringResponse;
import model.DialogState;

public class CloseDialogRequest extends SocketRequest<StringResponse, CloseDialogRequest> {

    public final String conversationId;
    public final String dialogId;
    public final String tokenId;
    /**
     * Optional. If it is not set before the reply arrives, the outcome is only logged.
     */
    public Callback<Integer, Exception> closeCallback;

    public CloseDialogRequest(String token, String dialogId, String conversationId, String tokenId) {
        super(token);
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.tokenId = tokenId;
    }

    @Override
    public String getRequestName() {
        return "CloseDialogRequest";
    }

    @Override
    public String getData() {
        ConversationFieldUpdate request = new ConversationFieldUpdate(dialogId, conversationId, "DialogChange", tokenId, DialogState.CLOSE);
        return request.toJson(requestId);
    }

    @NonNull
    @Override
    public ResponseHandler<StringResponse, CloseDialogRequest> getResponseHandler() {
        return new ResponseHandler<StringResponse, CloseDialogRequest>() {
            @Override
            public boolean handle(StringResponse stringResponse) {
                // The upper bound HTTP_MULT_CHOICE is 300 and is excluded, so 200 and 204 pass
                // while 300 and 404 fail.
                if (stringResponse.code >= HttpURLConnection.HTTP_OK &&
                        stringResponse.code < HttpURLConnection.HTTP_MULT_CHOICE) {
                    Logger.instance.info("CloseDialogRequest", "Succeeded, close dialog response code: " + stringResponse.code);
                    if(closeCallback != null)
                        closeCallback.onSuccess(stringResponse.code);
                } else {
                    Logger.instance.error("CloseDialogRequest", ErrorCode.ERR_000000C2, "Error, close dialog response code: " + stringResponse.code);
                    if(closeCallback != null)
                        closeCallback.onError(new Exception(String.valueOf(stringResponse.code)));
                }

                // The reply is consumed whatever its code.
                return true;
            }

            @Override
            public StringResponse parse(JSONObject object) throws JSONException {
                return new StringResponse(object);
            }

            @Override
            public String getMessageType() {
                return null;
            }
        };
    }
}
