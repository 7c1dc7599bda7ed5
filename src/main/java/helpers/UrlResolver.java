/*
 * Resolves page-relative URLs with java.net.URL.
 */
package helpers;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Turns a URL found in a page (possibly relative, like "/img/a.png" or "//cdn.x/a.png") into an
 * absolute one, against the page's own URL.
 */
public final class UrlResolver {
    private UrlResolver() {
    }

    /**
     * An empty url stays empty; a url that cannot be resolved against baseUrl is returned as given.
     */
    public static String resolve(String baseUrl, String url) {
        if (url.isEmpty()) {
            return "";
        }
        try {
            // Against a base with path /blog/post, "a.png" becomes /blog/a.png and "/img/a.png"
            // becomes /img/a.png on the base's host. A malformed baseUrl also ends in the catch.
            return new URL(new URL(baseUrl), url).toString();
        } catch (MalformedURLException e) {
            return url;
        }
    }
}
