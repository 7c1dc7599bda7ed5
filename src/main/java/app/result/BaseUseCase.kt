package app.result

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class BaseUseCase<Type, in Params> {

    abstract suspend fun run(params: Params): Type

    /**
     * Runs the use case in [scope] on [context] and hands the wrapped outcome to [onResult] on the
     * main dispatcher.
     */
    operator fun invoke(
        context: CoroutineContext = Dispatchers.IO,
        scope: CoroutineScope,
        params: Params,
        onResult: (Result<Throwable, Type>) -> Unit = {}
    ) {
        // async catches every Throwable via getResult, so await always yields a Result instead of
        // throwing.
        val job = scope.async(context) { getResult { run(params) } }
        scope.launch(Dispatchers.Main) { onResult(job.await()) }
    }
}
