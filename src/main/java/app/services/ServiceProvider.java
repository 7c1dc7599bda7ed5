/*
 * Declares only two getters, so each implementer decides whether a call builds a new instance or
 * returns a shared one.
 */
package app.services;

import accounts.AccountsController;
import ams.store.UserStore;

/**
 * What the connection's services are built from: the brands' accounts (the socket side) and the
 * profile store.
 */
public interface ServiceProvider {
    AccountsController getSocket();

    UserStore getProfile();
}
