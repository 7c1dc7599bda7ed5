/*
 * Takes the two timeout reactions, one keyed by conversation id and one by brand id; notify is
 * passed through to the implementation.
 */
package app.network;

/**
 * Told by MessageTimeoutQueue when an outgoing request got no answer in time: a timed-out publish
 * has its conversation's messages stored in their current (error) state, and every timeout clears
 * the brand's token cache.
 */
public interface MessageListener {

    void onMessageStore(String conversationId);

    void clearTokenCache(String brandId, boolean notify);
}
