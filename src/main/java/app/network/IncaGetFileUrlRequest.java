/*
 * Asks the message history service for a downloadable URL for one shared file in a conversation.
 * The request carries the account's bearer token and certificate pins and has a 30 second timeout.
 * The urlForDownload field of the JSON reply is parsed into a Uri for onSuccess. Transport errors,
 * empty bodies and malformed JSON all go to onError. The callback is required, since every path
 * calls it.
 */
package app.network;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import dispatch.RequestDispatcher;

import net.rentarex.GetRequest;
import net.rentarex.HttpRequest;

import logging.Logger;

import app.errors.ErrorCode;

import app.session.Callback;
import app.monitoring3.Executable;

import core.AppComponents;

public class IncaGetFileUrlRequest implements Executable {

    public final AppComponents controller;
    public final String accountId;
    public final String conversationId;
    public final Callback<Uri, Exception> callback;
    public final String fileId;

    public IncaGetFileUrlRequest(AppComponents controller, String accountId, String conversationId, String fileId,
                                 Callback<Uri, Exception> callback) {
        this.controller = controller;
        this.accountId = accountId;
        this.conversationId = conversationId;
        this.fileId = fileId;
        this.callback = callback;
    }

    @Override
    public void execute() {
        String msgHist = controller.accounts.getServiceDomain(accountId, "msgHist");
        String format = "https://%s/messaging_history/api/account/%s/conversations/consumer/file-sharing?conversationId=%s&fileId=%s";
        // conversationId and fileId are put into the query through String.format. Only source is
        // appended through the builder.
        Uri uri = Uri.parse(String.format(format, msgHist, accountId, conversationId, fileId));
        Uri.Builder builder = uri.buildUpon().appendQueryParameter("source", "SDK_Android_History");
        Logger.instance.debug("IncaGetFileUrlRequest", "Getting inca messages url " + builder.build().toString());
        HttpRequest request = new GetRequest(builder.build().toString());
        // The access token is read when execute runs, not when the request is constructed.
        request.addHeader("Authorization", "Bearer " + controller.accounts.getAccount(accountId).getAccessToken());
        request.pins = controller.accounts.getCertificatePinningKeys(accountId);
        request.timeoutMillis = 30000;
        request.callback = new Callback() {
            @Override
            public void onError(Throwable throwable) {
                Exception e = (Exception) throwable;
                Logger.instance.error("IncaGetFileUrlRequest", ErrorCode.ERR_000000CF, "Exception", e);
                callback.onError(e);
            }

            @Override
            public void onSuccess(Object response) {
                String responseMessage = (String) response;
                Logger.instance.debug("IncaGetFileUrlRequest", "onSuccess with INCA file response details " + responseMessage);
                // An empty response is reported to the caller through onError.
                if (!TextUtils.isEmpty(responseMessage)) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(responseMessage);
                        // optString returns an empty string for a missing key, so a reply without
                        // urlForDownload still reaches onSuccess, with the Uri parsed from that
                        // empty string.
                        Uri uri4JustForDownload = Uri.parse(json.optString("urlForDownload"));
                        callback.onSuccess(uri4JustForDownload);
                    } catch (JSONException e) {
                        // Only malformed JSON ends up here. A well-formed reply never reaches this
                        // branch.
                        callback.onError(e);
                    }
                } else {
                    callback.onError(new Exception("Empty response for file url request"));
                }
            }
        };
        RequestDispatcher.dispatch(request, 0L);
    }
}
