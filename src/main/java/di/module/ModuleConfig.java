package di.module;

/**
 * Network module handed to the component; NetworkModule builds the HTTP client from it, so it
 * holds no state.
 */
public final class ModuleConfig {

    /** The setting that names the HTTP backends' base URL. */
    public static final String BACKEND_URL = "bella.backend.url";

    /**
     * The base URL the app's Retrofit clients are built with: the system property
     * {@link #BACKEND_URL} (the start and the tests set it to the stand-in server of stubs/backend
     * on a free local port), else port 8080 of this machine. It ends with a slash.
     */
    public static String backendUrl() {
        String url = System.getProperty(BACKEND_URL, "http://localhost:8080/");
        return url.endsWith("/") ? url : url + "/";
    }

    /** The setting that names the CloudFun backend's own base URL. */
    public static final String CLOUD_FUN_URL = "bella.cloudfun.url";

    /**
     * The base URL of the CloudFun Retrofit client: the system property {@link #CLOUD_FUN_URL},
     * else {@link #backendUrl()}, since the stand-in of stubs/backend serves both. It ends with a
     * slash.
     */
    public static String cloudFunUrl() {
        String url = System.getProperty(CLOUD_FUN_URL, backendUrl());
        return url.endsWith("/") ? url : url + "/";
    }

    /** The setting that names the host (host:port) the messaging client asks for its service domains. */
    public static final String MESSAGING_DOMAIN = "bella.messaging.domain";

    /**
     * The domain-lookup host of the messaging client: the system property {@link #MESSAGING_DOMAIN}
     * (the tests set it to the stand-in server of stubs/messaging on a free local port), else the
     * given one from the app's resources.
     */
    public static String messagingDomain(String fallback) {
        return System.getProperty(MESSAGING_DOMAIN, fallback);
    }
}
