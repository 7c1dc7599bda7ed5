/*
 * A shared singleton that holds monitoring state: an initialized flag, a context, a brand id, a
 * CSDS cache and settings. postToHandler queues a runnable on the handler and drops it silently
 * while no handler is set.
 */
package app.monitoring3;

import android.content.Context;
import android.os.Handler;

import app.csds.DomainRequest;
import app.monitoring2.MonitoringParamsCache;

public class MonitoringManager {
    public static final MonitoringManager instance = new MonitoringManager();

    public boolean initialized;
    public Context context;
    public String brandId;

    public DomainRequest csdsCache;

    public Handler handler;
    public MonitoringParamsCache settings;

    public final void postToHandler(Runnable runnable) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(runnable);
        }
    }
}
