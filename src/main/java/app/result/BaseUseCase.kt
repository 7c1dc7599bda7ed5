package app.result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class BaseUseCase<Type, in Params> {

    abstract suspend fun run(params: Params): Type

    /**
     * Runs the use case in [scope] and hands the wrapped outcome to [onResult].
     */
    operator fun invoke(
        scope: CoroutineScope,
        params: Params,
        onResult: (Result<Throwable, Type>) -> Unit
    ) {
        // async catches every Throwable via getResult, so await always yields a Result instead of
        // throwing.
        val job = scope.async { getResult { run(params) } }
        scope.launch { onResult(job.await()) }
    }
}
