package app.result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.dispatch.Dispatchers;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import app.eventloop.DeferredResult;
import app.eventloop.EmptyCoroutineContext;
import app.eventloop.LazyDeferred;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import java.util.Objects;

import kotlinx.coroutines.BuildersKt;

/**
 * Base for asynchronous operations that take Params and produce Type through the suspending run
 * method.
 */
public abstract class UseCase<Type, Params> {

    /**
     * Runs the use case asynchronously in the given context and hands the result to
     * {@code onResult} on the main dispatcher.
     */
    public static void execute(UseCase useCase, CoroutineContext context, CoroutineScope scope, Object params, Function1 onResult, int mask, Object marker) {
        // Bit 1 of mask means no context was given, so the IO context is used.
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.io;
        }
        // Bit 8 of mask means no callback was given, so the result is discarded by
        // DefaultOnResult.
        if ((mask & 8) != 0) {
            onResult = DefaultOnResult.INSTANCE;
        }
        Objects.requireNonNull(useCase);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        RunLambda block = new RunLambda(useCase, params, null);
        CoroutineStart start = CoroutineStart.DEFAULT;
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
        DeferredResult deferred;
        // start is always DEFAULT here, so the eager DeferredResult branch is the one taken.
        if (start.isLazy()) {
            deferred = new LazyDeferred<>(newContext, block);
        } else {
            deferred = new DeferredResult<>(newContext, true);
        }
        start.invoke(block, deferred, deferred);
        // The result is awaited and delivered on the main dispatcher, so onResult may touch UI
        // state.
        BuildersKt.launch$default(scope, Dispatchers.main, null, new DeliverResultLambda(onResult, deferred, null), 2, null);
    }

    public abstract Object run(Params params, Continuation<? super Type> continuation);

    /**
     * Callback that ignores the result and only checks that it is not null.
     */
    public static final class DefaultOnResult extends Lambda implements Function1 {
        public static final DefaultOnResult INSTANCE = new DefaultOnResult();

        @Override
        public Object invoke(Object o) {
            Intrinsics.checkNotNullParameter((Result) o, "it");
            return Unit.INSTANCE;
        }

        public DefaultOnResult() {
            super(1);
        }
    }
}
