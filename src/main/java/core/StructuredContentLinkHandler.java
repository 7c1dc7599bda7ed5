/*
 * Declares one method, so the host can supply a lambda; MessagingController keeps it in
 * linkHandler.
 */
package core;

/**
 * The host app's handler for links of structured content, used instead of the built-in URL
 * handling when structured_content_link_as_callback is set. Called on the main thread.
 */
public interface StructuredContentLinkHandler {
    void onStructuredContentLinkClicked(String url);
}
