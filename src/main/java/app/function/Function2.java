package app.function;

/*
* An interface representing a function that takes two arguments of types [P1] and [P2], and returns a value of type [R].
*
*/
public interface Function2<P1, P2, R> extends kotlin.Function<R> {
    /*
    * Returns an object of type [R], depending on the provided objects of types [P1] and [P2].
    * @param p1 the first provided object
    * @param p2 the second provided object
    */
    R invoke(P1 p1, P2 p2);
}
