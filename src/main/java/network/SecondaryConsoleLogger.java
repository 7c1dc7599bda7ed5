/*
 * Forwards each message from an OkHttp logging interceptor to Timber at debug level, through one
 * shared instance, in the same way as ConsoleLogger.
 */
package network;

import timber.log.Timber;

import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.jvm.internal.Intrinsics;

public final class SecondaryConsoleLogger implements HttpLoggingInterceptor.Logger {
    public static final SecondaryConsoleLogger instance = new SecondaryConsoleLogger();

    @Override
    public final void log(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Timber.Forest.d(message, new Object[0]);
    }
}
