package app.sdk.core;

/**
 * Context handed to {@link ServiceRegistry} when the services are created.
 *
 */
public interface HostContext {
}
