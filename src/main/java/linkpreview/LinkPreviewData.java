/*
 * Plain holder for parsed link preview fields. All fields start as empty strings, so readers need
 * no null checks.
 */
package linkpreview;

/**
 * What a page says about itself for a link preview. Every field is empty, never null, when the
 * page does not give it; requestUrl is the URL that was asked for.
 */
public class LinkPreviewData {
    public String requestUrl = "";
    public String originalUrl = "";
    public String title = "";
    public String description = "";
    public String siteName = "";
    public String imageUrl = "";
}
