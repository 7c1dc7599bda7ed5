/*
 * Generic callback contract that delivers either one success value or an error code with a
 * throwable.
 */
package app.callback2;

public interface BaseCallback<T, E extends Throwable> {

    void onSuccess(T t);

    void onError(ErrorCode errorCode, E e);

}
