/*
 * Function reference bound to an OTPViewModel that handles the validate-OTP result. fold routes a
 * success to ValidateOtpSuccessHandler and a failure to ValidateOtpErrorHandler, both posting to
 * mutableVerifyOtpResult.
 */
package app.consent;

import com.zalvavo.bellahealth.presentation.signup.OTPViewModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import app.result.Result;

public final class ValidateOtpResultHandler extends FunctionReference implements Function1 {

  public ValidateOtpResultHandler(Object viewModel) {
    super(1, viewModel, OTPViewModel.class, "onResultOfValidateOTPCode",
        "onResultOfValidateOTPCode(Lcom/zalvavo/bellahealth/domain/base/Result;)V", 0);
  }

  @Override
  public Object invoke(Object value) {
    Result result = (Result) value;
    // The argument is null-checked as the function parameter and again as the view model method's
    // parameter.
    Intrinsics.checkNotNullParameter(result, "p0");
    OTPViewModel otpViewModel = (OTPViewModel) this.receiver;
    // receiver is the view model given to the constructor; a null one throws here.
    Objects.requireNonNull(otpViewModel);
    Intrinsics.checkNotNullParameter(result, "result");
    result.fold(new ValidateOtpSuccessHandler(otpViewModel.mutableVerifyOtpResult),
        new ValidateOtpErrorHandler(otpViewModel.mutableVerifyOtpResult));
    return Unit.INSTANCE;
  }
}
