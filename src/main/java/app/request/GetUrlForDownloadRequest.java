/*
 * Requests a download URL for a file given by its relative path. Reply handling and the session
 * lookup come from BaseGetUrlRequest.
 */
package app.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;
import core.AppComponents;
import nordalio.UrlListener;
import logging.Logger;

public class GetUrlForDownloadRequest extends BaseGetUrlRequest {

    public String relativePath;

    public GetUrlForDownloadRequest(AppComponents connection, String sessionUuid,
                                    String relativePath, UrlListener callback) {
        super(connection, sessionUuid, callback);
        this.relativePath = relativePath;
    }

    @Override
    public String getRequestName() {
        return "GetUrlForDownloadRequest";
    }

    /**
     * Builds the message by hand: the request id, type "ms.GenerateURLForDownloadFile", kind
     * "req", and a body holding relativePath.
     */
    public String getData() {
        String relativePath = this.relativePath;
        new JSONObject();
        long requestId = this.requestId;
        JSONObject request = new JSONObject();
        try {
            request.put("id", requestId);
            request.put("type", "ms.GenerateURLForDownloadFile");
            request.put("kind", "req");
            JSONObject body = new JSONObject();
            body.put("relativePath", relativePath);
            request.put("body", body);
        } catch (JSONException e) {
            Logger.instance.exception("AbstractRequest", ErrorCode.ERR_00000058, "JSON Exception while parsing AbstractRequest!", e);
        }
        return request.toString();
    }
}
