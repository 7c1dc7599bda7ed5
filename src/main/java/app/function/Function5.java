/*
 * Five-parameter function type extending kotlin.Function; it declares no methods.
 */
package app.function;

public interface Function5<P1, P2, P3, P4, P5, R> extends kotlin.Function<R> {
}
