/*
 * Single-argument function bound to a MutableLiveData receiver. It posts any Throwable it receives
 * as an error state through Intrinsics.postError and returns Unit. The constructor arguments name
 * the referenced error function and its JVM signature.
 */
package app.scanqr;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.maps.Intrinsics;
import kotlin.jvm.internal.FunctionReference;

public final class ValidationErrorHandler extends FunctionReference implements Function1 {

    public ValidationErrorHandler(Object receiver) {
        super(1, receiver, Intrinsics.class, "error", "error(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Throwable;)V", 1);
    }

    @Override
    public Object invoke(Object obj) {
        Throwable error = (Throwable) obj;
        Intrinsics.requireNonNullParam(error, "p0");
        Intrinsics.postError((MutableLiveData) this.receiver, error);
        return Unit.INSTANCE;
    }
}
