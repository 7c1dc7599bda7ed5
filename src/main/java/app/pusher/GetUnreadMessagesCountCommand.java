package app.pusher;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.errors.ErrorCode;
import core.AppComponents;
import app.push.BadgeCounterRequest;
import app.session.AppHost;
import app.session.Callback;
import app.monitoring3.Executable;
import auth2.AuthenticationParams;
import config.PusherConfig;
import logging.Logger;
import messaging.Consumer2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetUnreadMessagesCountCommand implements Executable
{

	public final AppComponents context;
    public String brandId;
    public Callback<Integer,Exception> callback;
    public PusherConfig pusherConfig;
    public static Map<String, Integer> badgeCounts;

    public GetUnreadMessagesCountCommand(
            @NonNull final AppComponents context,
            @NonNull final String brandId,
            @NonNull final String appId,
            @NonNull final AuthenticationParams authenticationParams,
            @NonNull final Callback<Integer, Exception> callback)
    {
        this.context = context;
        this.brandId = brandId;
        this.callback = callback;
    }

    public static void notifyError(final GetUnreadMessagesCountCommand command, final Exception e)
    {
        if (command.callback != null)
        {
            AppHost.instance.postOnMainThread(() -> command.callback.onError(e));
        }
    }

    public void execute()
    {
        if(GetUnreadMessagesCountCommand.badgeCounts == null)
        {
            GetUnreadMessagesCountCommand.badgeCounts = new HashMap<>();
        }
        else
        {
            int count = 0;
            for(final String conversationId : GetUnreadMessagesCountCommand.badgeCounts.keySet())
            {
                count = count + GetUnreadMessagesCountCommand.badgeCounts.get(conversationId);
            }

            int finalCount = count;
            if (this.callback != null)
            {
                AppHost.instance.postOnMainThread(() -> GetUnreadMessagesCountCommand.this.callback.onSuccess(finalCount));
            }

            return;
        }
        if(this.pusherConfig == null)
        {
            this.pusherConfig = new PusherConfig(this.brandId, this.context);
        }

        final List<String> subIds = this.pusherConfig.getSubscriptionIds();
        final String consumerId = this.pusherConfig.getConsumerId();
        if (TextUtils.isEmpty(consumerId))
        {
            Logger.INSTANCE.warn("GetUnreadMessagesCountCommand", "sendRequest: Failed to get consumerId. Quit get badge counter", null);
            final Exception e = new Exception ("Unable to make request. Error: Missing consumerId");
            if (this.callback != null)
            {
                AppHost.instance.postOnMainThread(() -> GetUnreadMessagesCountCommand.this.callback.onError(e));
            }
            return;
        }

        final String pusherDomain = this.pusherConfig.getPusherDomain();
        if (TextUtils.isEmpty(pusherDomain))
        {
            Logger.INSTANCE.errorWithoutException("GetUnreadMessagesCountCommand", ErrorCode.ERR_0000014C, "sendRequest: pusherDomain does not exists. Failed to get badge counter");
            final Exception e = new Exception ("Unable to make request. Error: Missing domain");
            if (this.callback != null)
            {
                AppHost.instance.postOnMainThread(() -> GetUnreadMessagesCountCommand.this.callback.onError(e));
            }
            return;
        }

        final String appId = null;
        final String requestUrl = String.format("https://%s/api/account/%s/device/unread-messages-count?appId=%s&lpId=%s&v=2.0", pusherDomain, this.brandId, appId, consumerId);

        String authToken = ((AppComponents) this.pusherConfig.second).accounts.getToken((String) this.pusherConfig.first);
        if ((authToken == null || authToken.length() == 0) && AppHost.instance.getConsumerManager().hasConsumer())
        {
            Consumer2 consumer = AppHost.instance.getConsumerManager().getConsumer();
            authToken = consumer != null ? consumer.lpToken : null;
        }
        if (authToken != null)
        {
            new BadgeCounterRequest(requestUrl, authToken, subIds, new UnreadCountCallback(this)).execute();
        }
        else
        {
            final Exception e = new Exception ("Unable to make request. Error: Authorization failed. Token is missing or is invalid");
            if (this.callback != null)
            {
                AppHost.instance.postOnMainThread(() -> GetUnreadMessagesCountCommand.this.callback.onError(e));
            }
            return;
        }
    }
}
