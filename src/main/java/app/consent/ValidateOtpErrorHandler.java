/*
 * Function reference bound to a MutableLiveData that posts a Throwable through
 * app.maps.Intrinsics.postError. It serves as the failure branch when folding the validate-OTP
 * result.
 */
package app.consent;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class ValidateOtpErrorHandler extends FunctionReference implements Function1 {

  public ValidateOtpErrorHandler(Object mutableLiveData) {
    super(1, mutableLiveData, app.maps.Intrinsics.class, "error",
        "error(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Throwable;)V", 1);
  }

  @Override
  public Object invoke(Object value) {
    Throwable th = (Throwable) value;
    // A null throwable throws here before anything is posted.
    Intrinsics.checkNotNullParameter(th, "p0");
    app.maps.Intrinsics.postError((MutableLiveData) this.receiver, th);
    return Unit.INSTANCE;
  }
}
