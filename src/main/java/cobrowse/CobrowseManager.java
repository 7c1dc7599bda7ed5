/*
 * One shared instance whose two methods only log: a sent action at debug level with its response,
 * and a failed one at error level with its exception.
 */
package cobrowse;

import logging.Logger;

/**
 * The co-browse side of the conversation: reports how the consumer's answers to a co-browse
 * session (accept, decline, end), posted to the session's action url, came back.
 */
public final class CobrowseManager {

    public static final CobrowseManager INSTANCE = new CobrowseManager();

    public void onActionSent(String response) {
        Logger.INSTANCE.debug("CoBrowseManager", "CoBrowse action sent: " + response);
    }

    public void onActionFailed(Exception e) {
        Logger.INSTANCE.error("CoBrowseManager", "CoBrowse action failed", e);
    }
}
