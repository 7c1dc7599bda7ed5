/*
 * Chains crash handling. The previous handler is kept from construction, and uncaughtException
 * logs at error level with the stack trace before passing the crash on. When there is no previous
 * handler it only logs.
 */
package messaging.crash;

import logging.Logger;

/**
 * The messaging SDK's uncaught-exception handler: it logs the crash, then hands it to the handler
 * that was installed before it, so the app's own crash handling still runs.
 */
public class SdkExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static SdkExceptionHandler instance;

    public final Thread.UncaughtExceptionHandler previousHandler;

    public SdkExceptionHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.INSTANCE.error("SDKUncaughtExceptionHandler", "Uncaught exception in thread " + thread.getName(), throwable);
        if (this.previousHandler != null) {
            this.previousHandler.uncaughtException(thread, throwable);
        }
    }
}
