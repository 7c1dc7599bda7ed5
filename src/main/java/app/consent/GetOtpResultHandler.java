/*
 * Function reference bound to an OTPViewModel that handles the result of the get-OTP call by
 * folding it. A success value goes to MapSuccessHandler and a failure goes to ErrorHandler, both
 * wrapping the view model's mutableSendOtpResult.
 */
package app.consent;

import com.zalvavo.bellahealth.presentation.signup.OTPViewModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import app.result.Result;

public final class GetOtpResultHandler extends FunctionReference implements Function1 {

  public GetOtpResultHandler(Object viewModel) {
    super(1, viewModel, OTPViewModel.class, "onResultOfGetOtpCode",
        "onResultOfGetOtpCode(Lcom/zalvavo/bellahealth/domain/base/Result;)V", 0);
  }

  @Override
  public Object invoke(Object value) {
    Result result = (Result) value;
    // The argument is null-checked as the function parameter and again as the view model method's
    // parameter, so a null throws before fold runs.
    Intrinsics.checkNotNullParameter(result, "p0");
    OTPViewModel otpViewModel = (OTPViewModel) this.receiver;
    // receiver is the view model given to the constructor; a null one throws here.
    Objects.requireNonNull(otpViewModel);
    Intrinsics.checkNotNullParameter(result, "result");
    // Both branches post to mutableSendOtpResult, so observers see the success or the error of
    // the get-OTP call in the same LiveData.
    result.fold(new MapSuccessHandler(otpViewModel.mutableSendOtpResult),
        new ErrorHandler(otpViewModel.mutableSendOtpResult));
    return Unit.INSTANCE;
  }
}
