/*
 * Loads a page over HTTP and extracts preview fields from its HTML with regular expressions.
 * load() normalizes the URL and reports the start synchronously. It then dispatches a GET whose
 * callback parses the body on that callback's thread, and posts the result and the finish together
 * to the main thread. parse() is a static function that works on any HTML string, and attribute()
 * pulls one quoted attribute out of a single meta tag.
 */
package linkpreview;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.session.AppHost;
import app.session.Callback;
import dispatch.RequestDispatcher;
import net.rentarex.GetRequest;

/**
 * Fetches a page and reads its preview from the Open Graph meta tags, falling back to the title
 * element and the description meta tag. The callback is called on the main thread.
 */
public class LinkPreviewLoader {
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public void load(final LinkPreviewCallback callback, final String url) {
        // Input without a scheme separator, such as a bare host name, is fetched over http.
        final String requestUrl = url.contains("://") ? url : "http://" + url;
        // The start is reported on the caller's thread before the request is dispatched.
        callback.onRequestStarted();
        GetRequest request = new GetRequest(requestUrl);
        request.callback = new Callback<String, Exception>() {
            @Override
            public void onSuccess(String html) {
                final LinkPreviewData data = parse(requestUrl, html);
                AppHost.instance.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPreviewResult(data, false);
                        callback.onRequestFinished();
                    }
                });
            }

            @Override
            public void onError(Exception error) {
                // A failure posts an all-empty result, with requestUrl empty too, flagged as
                // failed.
                final LinkPreviewData data = new LinkPreviewData();
                AppHost.instance.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPreviewResult(data, true);
                        callback.onRequestFinished();
                    }
                });
            }
        };
        RequestDispatcher.dispatch(request, 0L);
    }

    public static LinkPreviewData parse(String requestUrl, String html) {
        LinkPreviewData data = new LinkPreviewData();
        data.requestUrl = requestUrl;
        data.originalUrl = requestUrl;
        String description = "";
        Matcher meta = META.matcher(html);
        // Tags are read in page order, so a later tag with the same key overwrites an earlier one.
        // A name attribute is used only when property is empty.
        while (meta.find()) {
            String tag = meta.group();
            String key = attribute(tag, "property");
            if (key.isEmpty()) {
                key = attribute(tag, "name");
            }
            String content = attribute(tag, "content");
            switch (key.toLowerCase()) {
                case "og:title":
                    data.title = content;
                    break;
                case "og:description":
                    data.description = content;
                    break;
                case "og:image":
                    data.imageUrl = content;
                    break;
                case "og:site_name":
                    data.siteName = content;
                    break;
                // og:url replaces the requested URL only when it has content.
                case "og:url":
                    if (!content.isEmpty()) {
                        data.originalUrl = content;
                    }
                    break;
                case "description":
                    description = content;
                    break;
            }
        }
        // The first title element, trimmed, is used only when no og:title was found. DOTALL lets
        // it span lines.
        if (data.title.isEmpty()) {
            Matcher title = TITLE.matcher(html);
            if (title.find()) {
                data.title = title.group(1).trim();
            }
        }
        // A plain description meta tag is used only when og:description is missing or empty.
        if (data.description.isEmpty()) {
            data.description = description;
        }
        return data;
    }

    private static String attribute(String tag, String name) {
        // Only quoted values match: double quotes fill group 2 and single quotes fill group 3. For
        // example, content='Hi' yields Hi, and an unquoted value yields empty.
        Matcher matcher = Pattern.compile("\\b" + name + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", Pattern.CASE_INSENSITIVE).matcher(tag);
        if (!matcher.find()) {
            return "";
        }
        return matcher.group(2) != null ? matcher.group(2) : matcher.group(3);
    }
}
