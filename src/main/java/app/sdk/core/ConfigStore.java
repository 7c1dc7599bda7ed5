/*
 * Per-account configuration: service endpoints, CDN domains and versions, and two flags, read from
 * shared preferences under keys that cache.key builds from a setting name and the account id. The
 * constructor reads every value once, giving null for missing strings and defaults of true and
 * false for the two flags. updateSetting and setFullConnectionFlowRequired write a new value both
 * to its field and to preferences through PrefsCache. isConfigured tells whether the eight
 * endpoints it checks are all present.
 */
package app.sdk.core;

import auth.PrefsCache;

import java.util.HashMap;

/**
 * 
 *         The model which contains application configuration
 * 
 */
public class ConfigStore {

    public String pusherUrl;
    public String asyncMessagingEndpoint;
    public String eventManagerUrl;
    public String identityProviderUrl;
    public String tokenizerUrl;
    public String messageHistoryUrl;
    public String loggosUrl;
    public String acCdnDomain;
    public String acCdnVersion;
    public String leCdnDomain;
    public String leCdnVersion;
    public String swiftUrl;
    /**
     * Defaults to true when nothing is stored for this account.
     */
    public boolean fullConnectionFlowRequired;
    /**
     * Defaults to false when nothing is stored for this account.
     */
    public boolean autoMessagesEnabled;

    /**
     * Passed with each setting name to build the preference keys; fixed at construction.
     */
    public final String accountId;

    public ConfigStore(String accountKey) {
        accountId = accountKey;
        // the cache instance is fetched before every read of the shared preferences
        PrefsCache cache = PrefsCache.getInstance();
        // A missing string setting comes back null, which isConfigured counts as not configured.
        asyncMessagingEndpoint = PrefsCache.prefs.getString(
                cache.key("asyncMessagingEnt", accountId),
                null);
        cache = PrefsCache.getInstance();
        tokenizerUrl = PrefsCache.prefs.getString(
                cache.key("tokenizer", accountId),
                null);
        cache = PrefsCache.getInstance();
        identityProviderUrl = PrefsCache.prefs.getString(
                cache.key("idp", accountId),
                null);
        cache = PrefsCache.getInstance();
        pusherUrl = PrefsCache.prefs.getString(
                cache.key("pusher", accountId),
                null);
        cache = PrefsCache.getInstance();
        acCdnDomain = PrefsCache.prefs.getString(
                cache.key("acCdnDomain", accountId),
                null);
        cache = PrefsCache.getInstance();
        leCdnDomain = PrefsCache.prefs.getString(
                cache.key("leCdnDomain", accountId),
                null);
        cache = PrefsCache.getInstance();
        // loggos and swift pass the constructor argument accountKey, which holds the same value as
        // accountId.
        loggosUrl = PrefsCache.prefs.getString(
                cache.key("loggos", accountKey),
                null);
        cache = PrefsCache.getInstance();
        swiftUrl = PrefsCache.prefs.getString(
                cache.key("swift", accountKey),
                null);
        cache = PrefsCache.getInstance();
        messageHistoryUrl = PrefsCache.prefs.getString(
                cache.key("msgHist", accountId),
                null);
        cache = PrefsCache.getInstance();
        eventManagerUrl = PrefsCache.prefs.getString(
                cache.key("eventManager", accountId),
                null);
        cache = PrefsCache.getInstance();
        acCdnVersion = PrefsCache.prefs.getString(
                cache.key("ac_cdn_version_key", accountId),
                null);
        cache = PrefsCache.getInstance();
        leCdnVersion = PrefsCache.prefs.getString(
                cache.key("le_cdn_version_key", accountId),
                null);
        cache = PrefsCache.getInstance();
        // getBoolean falls back to true when the key is absent, so with nothing stored this flag
        // is on.
        fullConnectionFlowRequired = PrefsCache.prefs.getBoolean(
                cache.key("full_connection_flow_required_key", accountId),
                true);
        cache = PrefsCache.getInstance();
        autoMessagesEnabled = PrefsCache.prefs.getBoolean(
                cache.key("auto_messages_enabled_key", accountId),
                false);
    }

    /**
     * Requires eight endpoints to be non-null; eventManagerUrl, swiftUrl, both CDN versions and
     * both flags are not checked. Example: every checked field set except messageHistoryUrl gives
     * false.
     */
    public boolean isConfigured() {
        return asyncMessagingEndpoint != null &&
                tokenizerUrl != null &&
                identityProviderUrl != null &&
                pusherUrl != null &&
                acCdnDomain != null &&
                leCdnDomain != null &&
                loggosUrl != null &&
                messageHistoryUrl != null;
    }

    public void setFullConnectionFlowRequired(boolean fullConnectionFlowRequired) {
        this.fullConnectionFlowRequired = fullConnectionFlowRequired;
        // The field is updated first, then the flag is stored under its setting name and the
        // account id.
        PrefsCache.getInstance().putBoolean2(
                "full_connection_flow_required_key", accountId,
                fullConnectionFlowRequired);
    }

    /**
     * Looks up key in settings; when absent it returns false and changes nothing. Otherwise it
     * stores the value, sets the matching field, and returns true only when db is non-null and
     * differs. Example with settings {"pusher": "a"}: db "b" gives true, db "a" gives false, db
     * null gives false; pusherUrl becomes "a" in all three.
     */
    public final boolean updateSetting(
            HashMap<String, String> settings, String key, String db) {
        String value = settings.get(key);
        if (value != null) {
            // The value is persisted before the comparison, even when it equals db.
            PrefsCache.getInstance().putString2(key, accountId, value);
            // A null db never counts as a change.
            boolean changed = db != null && !value.equals(db);
            // Only these ten keys set a field; any other key, such as the CDN version keys or the
            // two flag keys, is still stored but leaves every field as it was.
            switch (key) {
                case "loggos":
                    this.loggosUrl = value;
                    break;
                case "leCdnDomain":
                    this.leCdnDomain = value;
                    break;
                case "acCdnDomain":
                    this.acCdnDomain = value;
                    break;
                case "asyncMessagingEnt":
                    this.asyncMessagingEndpoint = value;
                    break;
                case "eventManager":
                    this.eventManagerUrl = value;
                    break;
                case "idp":
                    this.identityProviderUrl = value;
                    break;
                case "msgHist":
                    this.messageHistoryUrl = value;
                    break;
                case "pusher":
                    this.pusherUrl = value;
                    break;
                case "tokenizer":
                    this.tokenizerUrl = value;
                    break;
                case "swift":
                    this.swiftUrl = value;
                    break;
            }

            return changed;
        }
        return false;
    }
}
