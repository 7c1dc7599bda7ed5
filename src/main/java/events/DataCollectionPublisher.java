package events;

/**
 * Receiver of data-collection setting changes, held by DataCollectionState. Nothing in the app
 * publishes through it yet, so it declares no methods.
 */
public interface DataCollectionPublisher {
}
