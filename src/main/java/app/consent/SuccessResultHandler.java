/*
 * Bound function reference that posts a GetOrganizationCodeResp as a success to the
 * MutableLiveData given as receiver, the counterpart of ErrorResultHandler. A null response is
 * rejected by the parameter check before anything is posted, and a receiver that is not a
 * MutableLiveData fails the cast.
 */
package app.consent;

import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SuccessResultHandler extends FunctionReferenceImpl implements Function1 {
    public SuccessResultHandler(Object receiver) {
        super(1, receiver, Intrinsics.class, "success", "success(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Object;)V", 1);
    }

    @Override
    public Object invoke(Object obj) {
        GetOrganizationCodeResp getOrganizationCodeResp2 = (GetOrganizationCodeResp) obj;
        Intrinsics.checkNotNullParameter(getOrganizationCodeResp2, "p0");
        app.maps.Intrinsics.postSuccess((MutableLiveData) this.receiver, getOrganizationCodeResp2);
        return Unit.INSTANCE;
    }
}
