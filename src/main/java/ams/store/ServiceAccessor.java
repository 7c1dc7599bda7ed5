package ams.store;

import app.services.ServiceProvider;
import accounts.AccountsController;

/**
 * Exposes the socket and profile held in the connection's context; nothing is cached here.
 */
public class ServiceAccessor implements ServiceProvider {
    public final AmsConnection manager;

    public ServiceAccessor(AmsConnection manager) {
        this.manager = manager;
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
