package ams.store;

import app.services.ServiceProvider;
import app.socket.SocketClient;

/**
 * Exposes the socket and profile held in the connection's context; nothing is cached here.
 */
public class ServiceAccessor implements ServiceProvider {
    public final AmsConnection manager;

    public ServiceAccessor(AmsConnection manager) {
        this.manager = manager;
    }

    @Override
    public SocketClient getSocket() {
        return this.manager.context.socket;
    }

    @Override
    public WelcomeSessionStatusBinding getProfile() {
        return this.manager.context.profile;
    }
}
