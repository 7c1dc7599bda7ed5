package app.function;

/*
* An interface that represents a function that takes three arguments of types [P1], [P2] and [P3] and returns a value of type [R].
*/
public interface Function3<P1, P2, P3, R> extends kotlin.Function<R> {
    /*
    * Returns an object of type [R], depending on the provided objects of types [P1], [P2] and [P3].
    * @param p1 the first provided object
    * @param p2 the second provided object
    * @param p3 the third provided object
    */
    R invoke(P1 p1, P2 p2, P3 p3);
}
