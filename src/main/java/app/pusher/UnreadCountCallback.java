package app.pusher;

import android.text.TextUtils;

import app.errors.ErrorCode;
import app.session.AppHost;
import app.session.Callback;
import auth.PrefsCache;
import logging.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnreadCountCallback implements Callback<String, Exception>
{
    public final GetUnreadMessagesCountCommand command;

    public UnreadCountCallback(final GetUnreadMessagesCountCommand command)
    {
        this.command = command;
    }

    @Override
    public void onError(final Exception err)
    {
        if (err != null)
        {
            try
            {
                // The JSON error payload starts at the first '{' of the message
                String errorBody = err.getMessage().substring(err.getMessage().indexOf(123));
                String error = new JSONObject(errorBody).getString("error");
                if (!TextUtils.isEmpty(error))
                {
                    JSONObject errorJSon = new JSONObject(error);

                    String statusCode = errorJSon.getString("statusCode");

                    String internalCode = errorJSon.getString("internalCode");

                    if (statusCode.equals("404") || internalCode.equals("23"))
                    {
                        if (this.command.callback != null)
                        {
                            AppHost.instance.postOnMainThread(() -> UnreadCountCallback.this.command.callback.onSuccess(0));
                        }
                    }
                    else
                    {
                        Logger.INSTANCE.error(
                                "GetUnreadMessagesCountCommand",
                                ErrorCode.ERR_000000DC,
                                "Failed to send get unread message count to pusher. " + "(http status: " + statusCode + ", internal: " + internalCode + ")",
                                err);
                        GetUnreadMessagesCountCommand.notifyError(this.command, new Exception("Server error: " + err.getMessage()));
                    }
                    PrefsCache.getInstance().putLong2("badge_timestamp", this.command.brandId, System.currentTimeMillis());
                }
            }
            catch (final Exception e)
            {
                Logger.INSTANCE.error(
                        "GetUnreadMessagesCountCommand",
                        ErrorCode.ERR_000000DD,
                        "Failed to parse unread message count exception from pusher.",
                        e);
                GetUnreadMessagesCountCommand.notifyError(this.command, e);
            }
        }
    }

    @Override
    public void onSuccess(final String response)
    {
        if (!TextUtils.isEmpty(response))
        {
            try
            {
                int totalBadge = 0;

                final JSONArray responseArray = new JSONArray(response);
                for (int i = 0; i < responseArray.length(); i++)
                {
                    final JSONObject unreadMessage = responseArray.getJSONObject(i);
                    final int badge = unreadMessage.optInt("badge");
                    final String conversationId = unreadMessage.optString("conversationId");

                    if(GetUnreadMessagesCountCommand.badgeCounts == null)
                    {
                        GetUnreadMessagesCountCommand.badgeCounts = new HashMap<>();
                    }

                    GetUnreadMessagesCountCommand.badgeCounts.put(conversationId, badge);

                    totalBadge += badge;
                }

                PrefsCache.getInstance().putLong2("badge_timestamp", this.command.brandId, System.currentTimeMillis());
                PrefsCache.getInstance().putInt2("badge_count", this.command.brandId, totalBadge);
                if (this.command.callback != null)
                {
                    final int totalBadgeFinal = totalBadge;
                    AppHost.instance.postOnMainThread(() -> UnreadCountCallback.this.command.callback.onSuccess(totalBadgeFinal));
                }
            }
            catch (final Exception e)
            {
                GetUnreadMessagesCountCommand.notifyError(this.command, e);
            }
        }
        else
        {
            Logger.INSTANCE.errorWithoutException(
                    "GetUnreadMessagesCountCommand",
                    ErrorCode.ERR_000000DB,
                    "Returned an empty response from pusher");
            GetUnreadMessagesCountCommand.notifyError(this.command, new Exception("Returned an empty response from pusher"));
        }
    }
}
