/*
 * Sends all app logging to Timber through one shared TimberLogger. Each public static field
 * exposes that same object under a different interface type, so callers holding any of them log
 * the same way. The static helpers and PendingMessage call Timber directly.
 */
package io;

import timber.log.Timber;

/**
 * The app's Timber front. A tag set with tag() applies to the next line logged on the same thread,
 * as with Timber.tag. Messages with arguments are formatted by Timber.
 */
public final class AppLogger {
    /**
     * Logs through Timber. Tree, LogTree, Logger and Companion are the names callers hold it by.
     */
    public interface Tree {
        void log(String message, Object... args);

        void debug(String message, Object... args);

        void info(String message, Object... args);

        void error(String message, Object... args);
    }

    public interface LogTree extends Tree {
    }

    public interface Logger extends Tree {
    }

    public interface Companion extends Tree {
    }

    /**
     * One class implements all three sub-interfaces, so a single object can back every public
     * field.
     */
    private static final class TimberLogger implements LogTree, Logger, Companion {
        @Override
        public void log(String message, Object... args) {
            // log and debug both write at debug level.
            Timber.Forest.d(message, args);
        }

        @Override
        public void debug(String message, Object... args) {
            Timber.Forest.d(message, args);
        }

        @Override
        public void info(String message, Object... args) {
            Timber.Forest.i(message, args);
        }

        @Override
        public void error(String message, Object... args) {
            Timber.Forest.e(message, args);
        }
    }

    /**
     * Holds a message until log(tag) names the tag to log it under.
     */
    public static final class PendingMessage {
        private final String message;

        PendingMessage(String message) {
            this.message = message;
        }

        public void log(String tag) {
            // The tag applies to this line only. The message is logged at debug level with no
            // arguments, so % signs in it are not treated as format codes.
            Timber.Forest.tag(tag).d(this.message, new Object[0]);
        }
    }

    private static final TimberLogger LOGGER_IMPL = new TimberLogger();

    public static final Tree INSTANCE = LOGGER_IMPL;
    public static final LogTree tree = LOGGER_IMPL;
    public static final Tree LOG = LOGGER_IMPL;
    public static final Tree logger = LOGGER_IMPL;
    public static final Logger instance = LOGGER_IMPL;
    public static final Logger LOGGER = LOGGER_IMPL;
    public static final Companion Companion = LOGGER_IMPL;

    private AppLogger() {
    }

    /**
     * The tag is set first and the shared logger is returned, so tag(t).debug(...) logs under t. A
     * tag with no line after it stays pending on that thread.
     */
    public static Tree tag(String tag) {
        Timber.Forest.tag(tag);
        return LOGGER_IMPL;
    }

    public static PendingMessage message(String message) {
        return new PendingMessage(message);
    }

    public static void d(String message) {
        // The empty argument array means the message is logged as written.
        Timber.Forest.d(message, new Object[0]);
    }

    public static void debug(String message, Object... args) {
        Timber.Forest.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.Forest.i(message, args);
    }

    public static void log(String message, Object... args) {
        Timber.Forest.d(message, args);
    }

    public static void logException(Throwable throwable) {
        // Logs the throwable with its stack trace at error level and no message.
        Timber.Forest.e(throwable);
    }
}
