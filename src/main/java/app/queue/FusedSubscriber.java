package app.queue;

/**
 * Combines a FusionQueue with a StreamHandle.
 */
public interface FusedSubscriber<T> extends FusionQueue<T>, control.StreamHandle {

}
