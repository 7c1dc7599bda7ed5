package ams.store;

import app.services.ServiceProvider;
import accounts.AccountsController;
import app.sdk.core.HostContext;

/**
 * Exposes the socket and profile held in the connection's context; nothing is cached here.
 */
public class ServiceAccessor implements ServiceProvider, HostContext {
    public final AmsConnection manager;
    // The same connection, under the name the connection services read its components through
    public final AmsConnection core;

    public ServiceAccessor(AmsConnection manager) {
        this.manager = manager;
        this.core = manager;
    }

    @Override
    public AccountsController getSocket() {
        return this.manager.context.accounts;
    }

    @Override
    public UserStore getProfile() {
        return this.manager.context.profile;
    }
}
