/*
 * One-argument Kotlin function that forwards a Throwable to app.maps.Intrinsics.postError, using
 * the MutableLiveData it was bound to as the receiver.
 */
package app.healthresult;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class ResultErrorHandler extends FunctionReferenceImpl implements Function1 {
    public ResultErrorHandler(Object receiver) {
        super(1, receiver, app.maps.Intrinsics.class, "postError", "postError(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Throwable;)V", 1);
    }

    @Override
    public Object invoke(Object var1) {
        // The argument must be a Throwable and the receiver a MutableLiveData, or these casts
        // throw.
        Throwable error = (Throwable) var1;
        app.maps.Intrinsics.postError((MutableLiveData) this.receiver, error);
        return Unit.INSTANCE;
    }
}
