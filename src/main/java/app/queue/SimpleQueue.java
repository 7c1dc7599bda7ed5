package app.queue;

/**
 * Minimal queue contract; only poll may throw a checked exception.
 */
public interface SimpleQueue<T> {
    /*
     * Tries to add the given value to the queue.
     * @param value the value to enqueue
     * @return true if successful
     */
    boolean offer(T value);

    /*
     * Returns true if the queue holds no values.
     */
    boolean isEmpty();

    /*
     * Retrieves and removes the head of this queue.
     * @return the head of this queue
     */
    T poll() throws Exception;

    /*
     * Makes the queue empty.
     */
    void clear();
}
