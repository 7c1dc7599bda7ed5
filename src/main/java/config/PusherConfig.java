/*
 * Answers per-brand pusher questions by looking up the brand id (first) in the accounts of the
 * AppComponents (second), in the consumer manager and in the preferences cache. Each getter reads
 * the current state at call time. Nothing is cached on the pair.
 */
package config;

import android.text.TextUtils;
import android.util.Pair;

import ams.store.AccountData;
import app.session.AppHost;
import auth.ConsumerManager;
import auth.PrefsCache;
import core.AppComponents;
import messaging.Consumer2;

import java.util.List;

/**
 * What the pusher commands need to know about one brand: its pusher domain, its consumer, its
 * authentication state and the certificate pins of its servers. first is the brand id, second the
 * components that hold the brand's account.
 */
public class PusherConfig extends Pair<String, AppComponents> {

    public PusherConfig(String brandId, AppComponents components) {
        super(brandId, components);
    }

    /**
     * The certificate pins the pusher server must match; empty when none are set.
     */
    public List<String> getSubscriptionIds() {
        return second.accounts.getCertificatePinningKeys(first);
    }

    /**
     * The consumer id of the brand's logged-in consumer; with none, the id kept for a pending
     * unregister, or null.
     */
    public String getConsumerId() {
        String consumerId = null;
        ConsumerManager consumerManager = AppHost.instance.getConsumerManager();
        if (consumerManager != null && consumerManager.hasConsumer()) {
            Consumer2 consumer = consumerManager.getConsumer();
            // A logged-in consumer of another brand is ignored. The id returned is therefore
            // either this brand's consumer's id, the stored value or null.
            if (consumer != null && TextUtils.equals(consumer.brandId, first)) {
                consumerId = consumer.consumerId;
            }
        }
        // This is reached with no consumer manager, no consumer, a consumer of another brand or an
        // empty id. A stored empty string is returned as it is.
        if (TextUtils.isEmpty(consumerId)) {
            PrefsCache prefs = PrefsCache.getInstance();
            consumerId = PrefsCache.prefs.getString(prefs.key("CONSUMER_UNREGISTER_PUSHER_PREFERENCE_KEY", first), null);
        }
        return consumerId;
    }

    /**
     * The pusher domain from the brand's service domains, or null when unknown.
     */
    public String getPusherDomain() {
        return second.accounts.getServiceDomain(first, "pusher");
    }

    /**
     * The name of the brand's authentication state, or null when the brand has no account.
     */
    public String getAuthState() {
        AccountData account = second.accounts.getAccount(first);
        // A missing account and an account with no authType both give null, so callers cannot tell
        // the two apart.
        return account == null || account.authType == null ? null : account.authType.name();
    }
}
