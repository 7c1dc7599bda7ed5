package app.queue;

import java.util.concurrent.Callable;

/*
* A Callable whose call method declares no checked exception.
*/

public interface ResultCallable<T> extends Callable<T> {

    /**
     * Computes a result.
     *
     * @return computed result
     */
    @Override
    T call();
}
