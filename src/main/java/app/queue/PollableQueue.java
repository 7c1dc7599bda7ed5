package app.queue;

/**
 * A SimpleQueue whose poll method declares no checked exception.
 *
 * @param <T> The type of the elements in this queue.
 */
public interface PollableQueue<T> extends SimpleQueue<T> {

    /**
     *
     * @return The head of this queue.
     */
    @Override
    T poll();
}
