package app.queue;

/*
* A SimpleQueue that supports requesting a fusion mode.
*/

public interface FusionQueue<T> extends SimpleQueue<T> {
    /**
     * Sets the requested fusion mode and returns the actually established mode.
     * @param mode the requested mode
     * @return the established mode
     */
    int requestFusion(int mode);
}
