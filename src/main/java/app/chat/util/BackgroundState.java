/*
 * Keeps a process-wide flag saying whether the conversation is in the background, and logs each
 * change.
 */
package app.chat.util;

import logging.Logger;

public class BackgroundState {

    public static boolean inBackground = false;

    public static void setInBackground(boolean value) {
        inBackground = value;
        Logger.instance.debug("a", "Setting conversation background state to: " + value);
    }

}
