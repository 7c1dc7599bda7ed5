package app.pusher;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.errors.ErrorCode;
import core.AppComponents;
import app.session.Callback;
import app.session.ConnectivityMonitor;
import app.session.ConversationState;
import app.monitoring3.Executable;
import host.BrandTracker;
import body.JsonArrayBody;
import logging.Logger;
import net.rentarex.HttpRequest;
import net.rentarex.PutRequest;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ams.store.BackgroundTask;
import config.PusherConfig;
import dispatch.RequestDispatcher;

public class SendReadAcknowledgementCommand implements Executable
{
    public static HashSet<String> acknowledgedConversations;

    public final AppComponents context;
    public String brandId;
    public String conversationId;
    public Callback<String,Exception> callback;
    public String dialogId;

    public SendReadAcknowledgementCommand(
            @NonNull final AppComponents context,
            @NonNull final String brandId,
            @NonNull final String dialogId,
            @NonNull final String conversationId,
            @NonNull final Callback<String,Exception> callback)
    {
        this.context = context;
        this.brandId = brandId;
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.callback = callback;
    }

    @Override
    public void execute()
    {
        if (SendReadAcknowledgementCommand.acknowledgedConversations == null)
        {
            SendReadAcknowledgementCommand.acknowledgedConversations = new HashSet();
        }
        final ConversationState historyStateToDisplay = this.context.conversationViewParams.historyState;
        final boolean isDialog = this.context.isDialogClosed(dialogId);

        Logger.INSTANCE.debug("SendReadAcknowledgementCommand", "isDialog " +  dialogId + " Closed: " + isDialog + " historyStateToDisplay: " + historyStateToDisplay);

        if (isDialog && historyStateToDisplay == ConversationState.OPEN)
        {
            return;
        }
        else if (!isDialog && historyStateToDisplay == ConversationState.CLOSE)
        {
            return;
        }
        else
        {
            if (!BrandTracker.getInstance().brandIds.contains(brandId))
            {
                return;
            }

            if (SendReadAcknowledgementCommand.acknowledgedConversations.contains(conversationId))
            {
                Logger.INSTANCE.debug("SendReadAcknowledgementCommand", "Already acknowledged conversation: " + conversationId);
                this.callback.onSuccess(conversationId);
            }
            else
            {
                SendReadAcknowledgementCommand.acknowledgedConversations.add(conversationId);
                final String requestUrl = String.format("https://%s/api/account/%s/device/read-ack", this.context.accounts.getServiceDomain(this.brandId, "pusher"), this.brandId);

                if (ConnectivityMonitor.isNetworkAvailable())
                {
                    sendAck(requestUrl);
                }
                else
                {
                    BackgroundTask networkTask = new BackgroundTask(() -> sendAck(requestUrl));
                    networkTask.execute();
                }
            }
        }

    }

    public final void sendAck(final String requestUrl)
    {
        final String authToken = this.context.accounts.getToken(this.brandId);
        JSONObject body = new JSONObject();
        try
        {
            body.put("consumerId", new PusherConfig(this.brandId, this.context).getConsumerId());

            JSONArray conversationIds = new JSONArray();
            conversationIds.put(0, this.conversationId);
            body.put("conversationIds", conversationIds);
        }
        catch (final Exception e)
        {
            Logger.INSTANCE.error(
                    "SendReadAcknowledgementCommand",
                    ErrorCode.ERR_000000E2,
                    "getBody: ",
                    e);
        }


        final HttpRequest request = new PutRequest(requestUrl);
        request.body = new JsonArrayBody(body);
        request.addHeader("authorization", "bearer " + authToken);
        request.callback = new Callback()
        {
            @Override
            public void onError(final Throwable err)
            {
                Exception error = (Exception) err;
                SendReadAcknowledgementCommand.acknowledgedConversations.remove(SendReadAcknowledgementCommand.this.conversationId);
                try
                {
                    if (error != null)
                    {
                        // The JSON error payload starts at the first '{' of the message
                        String errorBody = error.getMessage().substring(error.getMessage().indexOf(123));
                        String errorNode = new JSONObject(errorBody).getString("error");
                        if (!TextUtils.isEmpty(errorNode))
                        {
                            JSONObject errorJSon = new JSONObject(errorNode);

                            String statusCode = errorJSon.getString("statusCode");

                            String internalCode = errorJSon.getString("internalCode");

                            if (statusCode.equals("404") || internalCode.equals("23"))
                            {
                                SendReadAcknowledgementCommand.acknowledgedConversations.add(SendReadAcknowledgementCommand.this.conversationId);
                                SendReadAcknowledgementCommand.this.callback.onSuccess("");
                            } else
                            {
                                Logger.INSTANCE.error(
                                        "SendReadAcknowledgementCommand",
                                        ErrorCode.ERR_000000E0,
                                        "Failed to send read acknowledgement to pusher. " + "(http status: " + statusCode + ", internal: " + internalCode + ")",
                                        error);
                            }
                        }
                    }
                } catch (final Exception e)
                {
                    Logger.INSTANCE.error(
                            "SendReadAcknowledgementCommand",
                            ErrorCode.ERR_000000E1,
                            "Failed to parse unread message count exception from pusher.",
                            e);
                }
            }

            @Override
            public void onSuccess(final Object response)
            {
                String resp = (String) response;
                try
                {
                    if (!TextUtils.isEmpty(resp))
                    {
                        Logger.INSTANCE.debug("SendReadAcknowledgementCommand", "onSuccess: " + resp);
                        final JSONArray responseArray = new JSONArray(resp);

                        for (int i = 0; i < responseArray.length(); i++)
                        {
                            final JSONObject conversation = responseArray.getJSONObject(i);
                            final String conversationId = conversation.getString("conversationId");
                            SendReadAcknowledgementCommand.this.callback.onSuccess(conversationId);
                        }
                    }
                    else
                    {
                        Logger.INSTANCE.errorWithoutException("SendReadAcknowledgementCommand", ErrorCode.ERR_000000DE, "Received empty response from pusher for read ack request");
                    }
                }
                catch (final JSONException e)
                {
                    Logger.INSTANCE.error("SendReadAcknowledgementCommand", ErrorCode.ERR_000000DF, "Failed to parse read-ack response: ", e);
                }
            }
        };
        Logger.INSTANCE.debug("SendReadAcknowledgementCommand", "Sending read ack to pusher for: " + conversationId);
        RequestDispatcher.dispatch(request, 0L);
    }
}
