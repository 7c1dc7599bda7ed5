/*
 * Base class for a use case whose suspending run produces its result. The static execute helper
 * fills in default arguments and forwards to the instance's invoke.
 */
package app.result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import java.util.Objects;

public abstract class UseCase<Type, Params> extends BaseUseCase<Type, Params> {

    /**
     * Runs the use case asynchronously in the given context and hands the result to
     * {@code onResult} on the main dispatcher.
     */
    public static void execute(UseCase useCase, CoroutineContext context, CoroutineScope scope, Object params, Function1 onResult, int mask, Object marker) {
        // Bit 1 of mask replaces the context with Dispatchers.IO, and bit 8 replaces onResult with
        // DefaultOnResult. For example, mask 9 uses both defaults and mask 0 keeps the caller's
        // arguments.
        if ((mask & 1) != 0) {
            context = Dispatchers.getIO();
        }
        if ((mask & 8) != 0) {
            onResult = DefaultOnResult.INSTANCE;
        }
        Objects.requireNonNull(useCase);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        useCase.invoke(context, scope, params, onResult);
    }

    public abstract Object run(Params params, Continuation<? super Type> continuation);

    public static final class DefaultOnResult extends Lambda implements Function1 {
        public static final DefaultOnResult INSTANCE = new DefaultOnResult();

        @Override
        public Object invoke(Object o) {
            // A null result throws; any other result is ignored.
            Intrinsics.checkNotNullParameter((Result) o, "it");
            return Unit.INSTANCE;
        }

        public DefaultOnResult() {
            super(1);
        }
    }
}
