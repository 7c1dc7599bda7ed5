package app.pusher;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.errors.ErrorCode;
import core.AppComponents;
import app.logs.PushPreferences;
import app.session.Callback;
import app.monitoring3.Executable;
import app.session.ParticipantType;
import auth.PrefsCache;
import auth2.AuthState;
import config.PusherConfig;
import logging.Logger;
import ams.store.BackgroundTask;
import tasks.UnregisterTask;

import java.util.List;
import java.util.Objects;

public class UnregisterPusherCommand implements Executable
{
    public final AppComponents context;
    public String brandId;
    public String consumerId;
    public PusherConfig pusherConfig;
    public String appId;
    public String unregisterUrl;
    public int retryCount;

    public UnregisterPusherCommand(
            @NonNull final AppComponents context,
            @NonNull final String brandId,
            @Nullable final String consumerId)
    {
        this.context = context;
        this.brandId = brandId;
        this.appId = "";
        this.retryCount = 0;
        this.consumerId = consumerId;
    }

    @Override
    public void execute()
    {
        this.pusherConfig = new PusherConfig(this.brandId, this.context);
        final PrefsCache prefsCache = PrefsCache.getInstance();
        final boolean isPusherRegistered = PrefsCache.prefs.getBoolean(prefsCache.key("IS_PUSHER_REGISTERED_PREFERENCE_KEY", this.brandId), false);
        if (!isPusherRegistered)
        {
            return;
        }
        String pushType = "";
        SharedPreferences sPushPreferences = PushPreferences.sharedPreferences;
        if (sPushPreferences != null)
        {
            final String storedPushType = sPushPreferences.getString("key_push_type", "");
            if (storedPushType != null)
            {
                pushType = storedPushType;
            }
        }
        if (TextUtils.isEmpty(pushType))
        {
            return;
        }
        if (ParticipantType.NONE == null && Objects.equals(this.pusherConfig.getAuthState(), AuthState.AUTH.name()))
        {
            return;
        }
        Logger.INSTANCE.info("UnregisterPusherCommand", "execute unregister for brandId " + this.brandId);
        final String pusherDomain = this.pusherConfig.getPusherDomain();
        if (TextUtils.isEmpty(pusherDomain))
        {
            Logger.INSTANCE.warn("UnregisterPusherCommand", "pusherDomain does not exists. Quit unregister push", null);
            return;
        }
        if (TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.consumerId))
        {
            final PrefsCache appIdPrefs = PrefsCache.getInstance();
            this.appId = PrefsCache.prefs.getString(appIdPrefs.key("APP_ID_PREFERENCE_KEY", this.brandId), "");
            PrefsCache.getInstance().putString2("CONSUMER_UNREGISTER_PUSHER_PREFERENCE_KEY", this.brandId, this.consumerId);
        }
        else
        {
            PrefsCache.getInstance().putString2("APP_ID_PREFERENCE_KEY", this.brandId, this.appId);
        }
        this.unregisterUrl = String.format("https://%s/api/account/%s/device/unregister?v=2.0", pusherDomain, this.brandId);
        if (TextUtils.isEmpty(this.consumerId))
        {
            this.consumerId = this.pusherConfig.getConsumerId();
        }
        if (TextUtils.isEmpty(this.consumerId))
        {
            Logger.INSTANCE.warn("UnregisterPusherCommand", "onResult: Cannot get consumerId. Quit unregister push", null);
            return;
        }
        this.sendUnregister();
    }

    public final void sendUnregister()
    {
        final List<String> subIds = this.pusherConfig.getSubscriptionIds();

        String pushType = "";

        SharedPreferences sPushPreferences = PushPreferences.sharedPreferences;
        if (sPushPreferences != null)
        {
            final String storedPushType = sPushPreferences.getString("key_push_type", "");
            if (storedPushType != null)
            {
                pushType = storedPushType;
            }
        }

        new BackgroundTask(new UnregisterTask(this, pushType, subIds)).execute();
    }

    public Callback<Void,Exception> unregisterCallback = new Callback()
    {
        @Override
        public void onSuccess(@Nullable final Object o)
        {
            PrefsCache.getInstance().putBoolean2("IS_PUSHER_REGISTERED_PREFERENCE_KEY", UnregisterPusherCommand.this.brandId, false);
            PrefsCache.getInstance().remove2("CONSUMER_UNREGISTER_PUSHER_PREFERENCE_KEY", UnregisterPusherCommand.this.brandId);
        }

        @Override
        public void onError(@Nullable final Throwable t)
        {
            Logger.INSTANCE.error("UnregisterPusherCommand", ErrorCode.ERR_00000148, "Failed to unregister pusher", (Exception) t);
        }
    };
}
