/*
 * Implements ServiceListener with a constructor that ignores its connection argument and keeps no
 * state.
 */
package ams.store;

import app.services.ServiceListener;

public class ServiceCallbacks implements ServiceListener {
    public ServiceCallbacks(final AmsConnection manager) {
    }

}
