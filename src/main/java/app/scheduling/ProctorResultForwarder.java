/*
 * Adapts a typed proctor-result callback to an untyped Function1. Each non-null result is logged
 * at debug level, then forwarded. A null input skips both the log and the callback. Unit is
 * returned either way.
 */
package app.scheduling;

import com.zalvavo.bellahealth.data.firebase.entity.ProctorRTDBResult;

import io.AppLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProctorResultForwarder extends Lambda implements Function1 {
    public final Function1<ProctorRTDBResult, Unit> callback;

    @Override
    public Object invoke(Object obj) {
        ProctorRTDBResult proctorRTDBResult = (ProctorRTDBResult) obj;
        if (proctorRTDBResult != null) {
            Function1<ProctorRTDBResult, Unit> callback = this.callback;
            AppLogger.tree.debug(Intrinsics.stringPlus("getProctorResult > ", proctorRTDBResult), new Object[0]);
            callback.invoke(proctorRTDBResult);
        }
        return Unit.INSTANCE;
    }

    public ProctorResultForwarder(Function1<? super ProctorRTDBResult, Unit> callback) {
        super(1);
        // Narrowing the wildcard type lets invoke call the callback directly with the cast result.
        this.callback = (Function1<ProctorRTDBResult, Unit>) callback;
    }
}
