/*
 * Requests an upload URL for a file of a given size and type. Reply handling and the session
 * lookup come from BaseGetUrlRequest.
 */
package app.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;
import core.AppComponents;
import nordalio.UrlListener;
import logging.Logger;

public class GetUrlForUploadRequest extends BaseGetUrlRequest {

    /**
     * Sent as a decimal string rather than a JSON number, so 2048 goes out as "2048".
     */
    public int fileSize;
    public String fileType;

    public GetUrlForUploadRequest(AppComponents connection, String sessionUuid,
                                  int fileSize, String fileType, UrlListener callback) {
        super(connection, sessionUuid, callback);
        this.fileSize = fileSize;
        this.fileType = fileType;
    }

    @Override
    public String getRequestName() {
        return "GetUrlForUploadRequest";
    }

    /**
     * Message shape: the request id, type "ms.GenerateURLForUploadFile", kind "req", and a body
     * holding fileType and fileSize.
     */
    public String getData() {
        String fileType = this.fileType;
        int fileSize = this.fileSize;
        new JSONObject();
        long requestId = this.requestId;
        JSONObject request = new JSONObject();
        try {
            request.put("id", requestId);
            request.put("type", "ms.GenerateURLForUploadFile");
            request.put("kind", "req");
            JSONObject body = new JSONObject();
            body.put("fileType", fileType);
            body.put("fileSize", String.valueOf(fileSize));
            request.put("body", body);
        } catch (JSONException e) {
            // On a JSON error the failure is logged and the partly filled object is still returned
            // as a string.
            Logger.instance.exception("AbstractRequest", ErrorCode.ERR_00000058, "JSON Exception while parsing AbstractRequest!", e);
        }
        return request.toString();
    }
}
