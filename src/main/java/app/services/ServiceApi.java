package app.services;

/**
 * The handle through which a brand connection's state machine reaches the connection.
 */
public interface ServiceApi {
}
