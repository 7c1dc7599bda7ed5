/*
 * One-argument Kotlin function that forwards a ResultSubmitResp to
 * app.maps.Intrinsics.postSuccess, using the MutableLiveData it was bound to as the receiver and
 * returning Unit.
 */
package app.healthresult;

import androidx.lifecycle.MutableLiveData;

import com.zalvavo.bellahealth.data.cloudfunction.entity.ResultSubmitResp;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class ResultSuccessHandler extends FunctionReferenceImpl implements Function1 {
    public ResultSuccessHandler(Object receiver) {
        super(1, receiver, app.maps.Intrinsics.class, "postSuccess", "postSuccess(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Object;)V", 1);
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a ResultSubmitResp and the receiver a MutableLiveData, otherwise
        // the casts throw ClassCastException.
        ResultSubmitResp resp = (ResultSubmitResp) p1;
        app.maps.Intrinsics.postSuccess((MutableLiveData) this.receiver, resp);
        return Unit.INSTANCE;
    }
}
