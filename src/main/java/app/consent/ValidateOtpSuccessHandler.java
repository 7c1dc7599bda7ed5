/*
 * Function reference bound to a MutableLiveData that takes a HashMap and posts it through
 * app.maps.Intrinsics.postSuccess. It serves as the success branch when folding the validate-OTP
 * result.
 */
package app.consent;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class ValidateOtpSuccessHandler extends FunctionReference implements Function1 {

  public ValidateOtpSuccessHandler(Object mutableLiveData) {
    super(1, mutableLiveData, app.maps.Intrinsics.class, "success",
        "success(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Object;)V", 1);
  }

  @Override
  public Object invoke(Object value) {
    // A value that is not a HashMap fails this cast, and a null fails the check that follows.
    HashMap hashMap = (HashMap) value;
    Intrinsics.checkNotNullParameter(hashMap, "p0");
    app.maps.Intrinsics.postSuccess((MutableLiveData) this.receiver, hashMap);
    return Unit.INSTANCE;
  }
}
