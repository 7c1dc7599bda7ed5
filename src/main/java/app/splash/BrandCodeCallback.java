/*
 * Two chained callbacks. The first receives the validation Result; for a usable validation it
 * starts GetOrganizationCodeUseCase on the view model's executor and scope with the code and the
 * headers. The nested OrganizationCodeResult then receives that second Result. Every path ends by
 * posting either directly or through the lookup to the same organizationCodeState, so one observer
 * sees every outcome.
 */
package app.splash;

import androidx.lifecycle.ViewModelKt;

import com.zalvavo.bellahealth.data.cloudfunction.entity.OrganizationValidation;
import com.zalvavo.bellahealth.presentation.splash.SplashViewModel;

import app.consent.ErrorResultHandler;
import app.consent.SuccessResultHandler;
import app.result.Result;
import app.result.ResultKt;
import app.result.UseCase;
import app.usecase.GetOrganizationCodeUseCase;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the validation of the organisation code that came with a deep link: a valid code is
 * looked up in full, and that response (or the error) goes to the splash view model's
 * organisation code state, where OrganizationCodeObserver stores it and moves on to sign-up.
 */
public final class BrandCodeCallback extends Lambda implements Function1 {
    public final SplashViewModel viewModel;
    public final String organizationCode;

    public BrandCodeCallback(SplashViewModel viewModel, String organizationCode) {
        super(1);
        this.viewModel = viewModel;
        this.organizationCode = organizationCode;
    }

    @Override
    public Object invoke(Object obj) {
        Result result = (Result) obj;
        Intrinsics.checkNotNullParameter(result, "result");
        // getValueOrNull runs only for a Success, so any failed Result leaves this null and takes
        // the error branch.
        OrganizationValidation validation = result instanceof Result.Success
                ? (OrganizationValidation) ResultKt.getValueOrNull(result) : null;
        // A success without a code counts as an invalid code.
        if (validation != null && validation.getCode() != null) {
            // Runs in the view model's scope, so the lookup is cancelled along with the view
            // model. The same code is sent again, now together with the view model's headers.
            UseCase.execute(viewModel.executor, null, ViewModelKt.getViewModelScope(viewModel),
                    new GetOrganizationCodeUseCase.GetOrganizationCodeParam(organizationCode, viewModel.getHeaders()),
                    new OrganizationCodeResult(viewModel), 1, null);
        } else {
            // A success without a usable code has no exception, so a plain Exception is posted to
            // keep the state an error rather than leaving it unchanged.
            Throwable error = (Throwable) ResultKt.getExceptionOrNull(result);
            app.maps.Intrinsics.postError(viewModel.organizationCodeState, error == null ? new Exception() : error);
        }
        return Unit.INSTANCE;
    }

    /**
     * Posts the looked-up organisation, or the failure, to the organisation code state.
     */
    public static final class OrganizationCodeResult extends Lambda implements Function1 {
        public final SplashViewModel viewModel;

        public OrganizationCodeResult(SplashViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        @Override
        public Object invoke(Object obj) {
            Result result = (Result) obj;
            // fold calls exactly one of the two handlers, picked by the Result's branch; both
            // write into organizationCodeState.
            result.fold(new SuccessResultHandler(viewModel.organizationCodeState),
                    new ErrorResultHandler(viewModel.organizationCodeState));
            return Unit.INSTANCE;
        }
    }
}
