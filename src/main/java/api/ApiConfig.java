package api;

/**
 * Configuration of the video-meeting backend: the keys the app was given for it and the AWS region
 * it runs in. The backend is reached through its API gateway, whose address is made of the app id
 * and the region; logs are posted to its "logs" path with the API key.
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
     * For example app id "abc123" in "us-east-1" gives
     * "https://abc123.execute-api.us-east-1.amazonaws.com/".
     */
    public String getBaseUrl() {
        return "https://" + appId + ".execute-api." + region + ".amazonaws.com/";
    }

    /**
     * The address logs are posted to.
     */
    public String getUrl() {
        return getBaseUrl() + "logs";
    }

    /**
     * The key the auth interceptor puts on every request to the backend.
     */
    public String getIndex() {
        return apiKey;
    }
}
