/*
 * Bound function reference that posts a Throwable as an error to the MutableLiveData given as
 * receiver. The name and signature passed to the super constructor only describe the reference;
 * invoke does the work.
 */
package app.consent;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ErrorResultHandler extends FunctionReferenceImpl implements Function1 {
    public ErrorResultHandler(Object receiver) {
        super(1, receiver, Intrinsics.class, "error", "error(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Throwable;)V", 1);
    }

    @Override
    public Object invoke(Object obj) {
        Throwable th2 = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th2, "p0");
        app.maps.Intrinsics.postError((MutableLiveData) this.receiver, th2);
        return Unit.INSTANCE;
    }
}
