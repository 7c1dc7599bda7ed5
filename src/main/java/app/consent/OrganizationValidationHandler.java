/*
 * Receives the result of an organization-code validation and either continues the sign-up chain or
 * reports failure. A success with a non-null code asks the Firebase repository to fetch the user
 * profile, continuing with SignInAnonymouslyCallback. A success without a code, or any failure,
 * posts an error to the model's organization-code state.
 */
package app.consent;

import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.data.cloudfunction.entity.OrganizationValidation;
import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import resource.Resource;
import app.result.Result;
import app.result.ResultKt;
import app.timer.ConsentState;

public final class OrganizationValidationHandler extends Lambda implements Function1 {
    public final OrganizationCodeViewModel model;
    public final String organizationCode;

    public OrganizationValidationHandler(OrganizationCodeViewModel organizationCodeViewModel, String str) {
        super(1);
        this.model = organizationCodeViewModel;
        this.organizationCode = str;
    }

    @Override
    public Object invoke(Object obj) {
        Throwable cause;
        Result result2 = (Result) obj;
        Intrinsics.checkNotNullParameter(result2, "result");
        if (result2 instanceof Result.Success) {
            OrganizationValidation organizationValidation = (OrganizationValidation) ResultKt.getValueOrNull(result2);
            // A Success whose value is null, or whose code is null, counts as an invalid code.
            if ((organizationValidation == null ? null : organizationValidation.getCode()) != null) {
                this.model.firebaseRepository.fetchUserProfile(new SignInAnonymouslyCallback(this.model, this.organizationCode));
            } else {
                app.maps.Intrinsics.postError(this.model.mutableOrganizationCode, new Exception());
            }
        } else {
            ConsentState<Resource<GetOrganizationCodeResp>> consentState = this.model.mutableOrganizationCode;
            // The error posted is the failure's cause, not the failure itself; for example a
            // failure with no cause is reported as a new Exception, losing its message.
            Throwable exceptionOrNull = (Throwable) ResultKt.getExceptionOrNull(result2);
            if (exceptionOrNull != null) {
                cause = exceptionOrNull.getCause();
            } else {
                cause = null;
            }
            if (cause == null) {
                cause = new Exception();
            }
            app.maps.Intrinsics.postError(consentState, cause);
        }
        return Unit.INSTANCE;
    }
}
