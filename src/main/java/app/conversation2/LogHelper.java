package app.conversation2;

import logging.LogCategory;
import logging.Logger;

public final class LogHelper {
    /**
     * Appends info to the given builder, which is mutated, and logs the full accumulated text.
     */
    public static void appendLog(StringBuilder str, String info, Logger logger, String tag, LogCategory category) {
        str.append(info);
        String log = str.toString();
        logger.log(tag, category, log);
    }
}
