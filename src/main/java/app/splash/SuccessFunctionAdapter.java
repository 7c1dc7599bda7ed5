package app.splash;

import androidx.lifecycle.MutableLiveData;

import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

/** Bound reference to success(MutableLiveData, Object) that posts an organization code response. */
public final class SuccessFunctionAdapter extends FunctionReferenceImpl implements Function1 {

    @Override
    public Object invoke(Object p2) {
        // The argument must be a non-null GetOrganizationCodeResp: another type fails the cast,
        // and null fails the parameter check, before anything is posted.
        GetOrganizationCodeResp p1 = (GetOrganizationCodeResp) p2;
        Intrinsics.checkNotNullParameter(p1, "p0");
        app.maps.Intrinsics.postSuccess((MutableLiveData) this.receiver, p1);
        return Unit.INSTANCE;
    }

    /**
     * The receiver must be the MutableLiveData to post to, because invoke casts it on every call;
     * arity 1 matches the single response argument.
     */
    public SuccessFunctionAdapter(Object receiver) {
        super(1, receiver, app.maps.Intrinsics.class, "success", "success(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Object;)V", 1);
    }

}
