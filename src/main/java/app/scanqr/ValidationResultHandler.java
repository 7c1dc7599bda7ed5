/*
 * Handles a validation Result by folding it into the view model's mutableResult. A success goes
 * through ValidationSuccessHandler and a failure through ValidationErrorHandler, both bound to the
 * same LiveData, so observers read both outcomes from one stream.
 */
package app.scanqr;

import com.zalvavo.bellahealth.presentation.scanqr.ScanQRViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.maps.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.result.Result;

public final class ValidationResultHandler extends Lambda implements Function1 {

    public final ScanQRViewModel viewModel;

    public ValidationResultHandler(ScanQRViewModel scanQRViewModel) {
        super(1);
        this.viewModel = scanQRViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Result result = (Result) obj;
        Intrinsics.requireNonNullParam(result, "result");
        // New handlers are built on each call, each holding the view model's current
        // mutableResult.
        result.fold(new ValidationSuccessHandler(this.viewModel.mutableResult), new ValidationErrorHandler(this.viewModel.mutableResult));
        return Unit.INSTANCE;
    }
}
