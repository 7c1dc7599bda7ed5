/*
 * Implements ServiceApi and only keeps the AmsConnection it was built with in a public field.
 */
package ams.store;

import app.services.ServiceApi;

public class ServiceHandle implements ServiceApi {
    public final AmsConnection manager;

    public ServiceHandle(AmsConnection manager) {
        this.manager = manager;
    }

}
