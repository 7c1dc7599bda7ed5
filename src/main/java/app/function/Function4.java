/*
 * Four-parameter function type extending kotlin.Function; it declares no methods.
 */
package app.function;

public interface Function4<P1, P2, P3, P4, R> extends kotlin.Function<R> {
}
