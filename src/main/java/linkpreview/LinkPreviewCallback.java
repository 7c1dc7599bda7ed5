/*
 * Receives the lifecycle and the outcome of one link preview request.
 */
package linkpreview;

/**
 * Told when a link preview request starts and finishes, and given its result; failed is true when
 * the page could not be fetched.
 */
public interface LinkPreviewCallback {
    void onPreviewResult(LinkPreviewData data, boolean failed);

    void onRequestStarted();

    void onRequestFinished();
}
