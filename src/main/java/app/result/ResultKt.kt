@file:JvmName("ResultKt")

package app.result

/**
 * Null both for an Error and for a Success whose value is null.
 */
inline fun <S, T> Result<S, T>.getValueOrNull(): T? = if (this is Result.Success<*>) {
    value as T?
} else {
    null
}

inline fun <S, T> Result<S, T>.getExceptionOrNull(): S? = if (this is Result.Error<*>) {
    error as S?
} else {
    null
}

@Suppress("TooGenericExceptionCaught")
/**
 * Calls the specified suspending block and returns its encapsulated result if invocation was successful,
 * catching any [Throwable] exception that was thrown from the block execution and encapsulating it as a failure.
 */
internal suspend fun <S> getResult(block: suspend () -> S): Result<Throwable, S> {
    return try {
        // Cancellation exceptions are caught here too and come back as Result.Error.
        Result.Success(block()) as Result<Throwable, S>
    } catch (e: Throwable) {
        Result.Error(e) as Result<Throwable, S>
    }
}
