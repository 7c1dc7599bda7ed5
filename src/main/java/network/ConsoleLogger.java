/*
 * Passes each message from an OkHttp logging interceptor to Timber at debug level, through one
 * shared instance.
 */
package network;

import timber.log.Timber;

import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.jvm.internal.Intrinsics;

public final class ConsoleLogger implements HttpLoggingInterceptor.Logger {
    public static final ConsoleLogger instance = new ConsoleLogger();

    @Override
    public final void log(String message) {
        // A null message fails this check and throws before anything is logged.
        Intrinsics.checkParameterIsNotNull(message, "message");
        Timber.Forest.d(message, new Object[0]);
    }
}
