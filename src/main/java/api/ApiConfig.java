/*
 * Immutable holder of four values passed in at construction. Its address helpers build on the
 * app-wide backend setting rather than on anything stored here.
 */
package api;

/**
 * Configuration of the video-meeting backend: the keys the app was given for it and the region
 * it runs in; logs are posted to its "logs" path with the API key.
 */
public class ApiConfig {
    private final String apiKey;
    private final String appId;
    private final String apiSecret;
    private final String region;

    public ApiConfig(String apiKey, String appId, String apiSecret, String region) {
        this.apiKey = apiKey;
        this.appId = appId;
        this.apiSecret = apiSecret;
        this.region = region;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public String getRegion() {
        return region;
    }

    /**
     * The backend's address comes from the app's backend setting (di.module.ModuleConfig), which
     * points at this machine.
     */
    public String getBaseUrl() {
        return di.module.ModuleConfig.backendUrl();
    }

    /**
     * The address logs are posted to.
     */
    public String getUrl() {
        // Plain concatenation, so the base URL must end with a slash or "logs" runs into its last
        // path segment. Example: a base ending in "/v1/" gives ".../v1/logs".
        return getBaseUrl() + "logs";
    }

    /**
     * The key the auth interceptor puts on every request to the backend.
     */
    public String getIndex() {
        // Returns the same value as getApiKey, so the two are interchangeable.
        return apiKey;
    }
}
