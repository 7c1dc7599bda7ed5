/*
 * Holds a monitoring request built from a context, engagements and parameters, together with the
 * ResultCallback that CsdsSuccessNotifier and CsdsErrorNotifier report to.
 */
package app.monitoring.request;

import android.content.Context;

import java.util.List;

import app.callback2.ResultCallback;
import app.consent2.EngagementIdentity;
import monitoring.MonitoringParams;

public final class CsdsDispatcher extends MonitoringRequest {
    /**
     * This callback is read by the notifier runnables when they run.
     */
    public final ResultCallback listener;

    /* constructor */
    public CsdsDispatcher(final Context context, final List<EngagementIdentity> engagements, final MonitoringParams monitoringParams,
                   final ResultCallback _listener) {
        super(context, engagements, monitoringParams);
        listener = _listener;
    }
}
