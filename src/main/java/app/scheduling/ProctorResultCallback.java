/*
 * Kotlin function wrapper that takes a proctor result, logs it at debug level and passes it to the
 * wrapped callback. Null results are dropped without calling the callback. It returns Unit in
 * every case, as the Function1 contract expects.
 */
package app.scheduling;

import com.zalvavo.bellahealth.data.firebase.entity.ProctorRTDBResult;

import io.AppLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProctorResultCallback extends Lambda implements Function1 {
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

    public ProctorResultCallback(Function1<? super ProctorRTDBResult, Unit> callback) {
        super(1);
        // The cast narrows the contravariant wildcard so invoke can pass the result straight
        // through.
        this.callback = (Function1<ProctorRTDBResult, Unit>) callback;
    }
}
