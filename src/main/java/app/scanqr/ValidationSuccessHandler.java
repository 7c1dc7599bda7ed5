/*
 * Single-argument function bound to a MutableLiveData receiver. It casts its argument to
 * TestKitValidation and posts it as a success state through Intrinsics.postSuccess, returning
 * Unit. ValidationResultHandler passes it to Result.fold as the success branch.
 */
package app.scanqr;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.maps.Intrinsics;
import kotlin.jvm.internal.FunctionReference;

import com.zalvavo.bellahealth.data.cloudfunction.entity.TestKitValidation;

public final class ValidationSuccessHandler extends FunctionReference implements Function1 {

    public ValidationSuccessHandler(Object receiver) {
        super(1, receiver, Intrinsics.class, "success", "success(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Object;)V", 1);
    }

    @Override
    public Object invoke(Object obj) {
        TestKitValidation validation = (TestKitValidation) obj;
        Intrinsics.requireNonNullParam(validation, "p0");
        Intrinsics.postSuccess((MutableLiveData) this.receiver, validation);
        return Unit.INSTANCE;
    }
}
