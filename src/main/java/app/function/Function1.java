package app.function;

/**
 * An interface representing a function that takes one argument of type P1
 * and returns a value of type R.
 *
 * @param <P1> the type of the argument
 * @param <R> the return type
 */
public interface Function1<P1, R> extends kotlin.Function<R> {
    /**
     * Returns an object of type R, depending on the provided object of type P1.
     * @param p1 the provided object
     */
    R invoke(P1 p1);
}
