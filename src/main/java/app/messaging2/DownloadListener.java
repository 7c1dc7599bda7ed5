package app.messaging2;

/**
 * Who a download reports to (the file sharing's DownloadCallback); the task reaches it through
 * that type.
 */
public interface DownloadListener {
}
