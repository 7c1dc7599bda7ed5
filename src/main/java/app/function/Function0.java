package app.function;

/*
* An interface representing a callable function that takes no arguments
* and returns a value of type [R].
*/

public interface Function0<R> extends kotlin.Function<R> {
    /**
     * Takes no arguments; R is the only type parameter.
     */
    R invoke();
}
