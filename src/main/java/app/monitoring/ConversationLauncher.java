package app.monitoring;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.conversation2.AttachmentFragment;
import app.conversation3.ConversationAnalytics;
import app.errors.ErrorCode;
import logging.Logger;
import conversation.ConversationViewParams;
import core.AppComponents;
import app.events2.ServiceLocator;
import app.task.LruCache;
import app.task.MessagingInitializer;
import auth2.AuthenticationParams;
import messaging.api.ApiVersion;
import kotlin.Lazy;

import java.util.Objects;

/**
 * Entry point for obtaining the conversation fragment and checking whether the SDK is initialized.
 */
public class ConversationLauncher {
    public static String brandId;
    public static ConversationAnalytics monitoringSdk;

    static {
        // Resolve the lazily created monitoring instance
        monitoringSdk = (ConversationAnalytics) ((Lazy) ConversationAnalytics.lazyAnalytics).getValue();
    }

    /**
     * Returns a new conversation fragment, or null if the SDK is not initialized.
     *
     * @param authParams the authentication parameters
     * @return the messaging conversation fragment
     */
    public static Fragment getConversationFragment(AuthenticationParams authParams, ConversationViewParams options) {
        ApiVersion apiVersion = ApiVersion.VERSION_3;
        AttachmentFragment conversationFragment = null;
        Logger.instance.verbose("EvdeDex", "Getting Conversation Fragment", null);
        // When not initialized, the result is null and a failed conversation request is tracked.
        if (!ConversationLauncher.isInitialized()) {
            Logger.instance.error("EvdeDex", ErrorCode.ERR_00000119, "SDK is not initialized. Not returning a Conversation Fragment.");
            monitoringSdk.logShowConversation(apiVersion, authParams, options.pushToken != null, true, "SDK is not initialized. Not returning a Conversation Fragment.");
        } else {
            monitoringSdk.logShowConversation(apiVersion, authParams, options.pushToken != null, true, null);
            LruCache lruCache = LruCache.getInstance();
            String currentBrandId = brandId;
            // Fails early if the cache reports ready but holds no task state.
            Objects.requireNonNull((MessagingInitializer) lruCache.store);
            ((AppComponents) ServiceLocator.getInstance().components).updateConversationOptions(options);
            conversationFragment = AttachmentFragment.newInstance(currentBrandId, authParams, options, false);
        }
        return conversationFragment;
    }

    /**
     * This can be called at any time even if initialize was not called.
     *
     * @return true if initialized
     */
    public static boolean isInitialized() {
        // This also fills brandId from the cached task state the first time it is found empty.
        boolean isInit = LruCache.getInstance().isReady();
        if (isInit && TextUtils.isEmpty(brandId)) {
            brandId = ((MessagingInitializer) LruCache.getInstance().store).name;
        }
        Logger.instance.debug("EvdeDex", "isInitialized = " + isInit);
        // Ready but with no brand id still counts as not initialized.
        return isInit && !TextUtils.isEmpty(brandId);
    }
}
