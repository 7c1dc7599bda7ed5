package app.services;

/**
 * The callbacks a brand connection hands its state machine.
 */
public interface ServiceListener {
}
