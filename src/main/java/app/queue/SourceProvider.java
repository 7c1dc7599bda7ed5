package app.queue;

import source.FlowSource;

/**
 * Provides access to the source of this object.
 */
public interface SourceProvider<T> {
    /**
     * Returns the source of this object.
     * @return the source
     */
    FlowSource<T> getSource();
}
