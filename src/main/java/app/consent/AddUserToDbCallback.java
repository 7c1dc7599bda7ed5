/*
 * Handles the completion of the organization-code write started in SignInAnonymouslyCallback. A
 * successful task runs GetOrganizationCodeUseCase with a bearer Authorization header, and its
 * result goes to an OrganizationCodeResultHandler. A failed task posts an error to the model's
 * organization-code state instead.
 */
package app.consent;

import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeViewModel;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.result.UseCase;
import com.google.android.gms.tasks.Task;
import app.usecase.GetOrganizationCodeUseCase;
import androidx.lifecycle.ViewModelKt;
import io.AppLogger;

public final class AddUserToDbCallback extends Lambda implements Function1 {
    public final OrganizationCodeViewModel model;
    public final String organizationCode;
    /**
     * ID token from SignInAnonymouslyCallback; it is the empty string when no token was obtained.
     */
    public final String token;

    public AddUserToDbCallback(OrganizationCodeViewModel organizationCodeViewModel, String str, String str2) {
        super(1);
        this.model = organizationCodeViewModel;
        this.organizationCode = str;
        this.token = str2;
    }

    @Override
    public Object invoke(Object obj) {
        Task proctorResultData2 = (Task) obj;
        Intrinsics.checkNotNullParameter(proctorResultData2, "it");
        String stringPlus = Intrinsics.stringPlus("addUserToDB>> ", proctorResultData2.isSuccessful());
        Object[] objArr = new Object[0];
        AppLogger.Logger logger = AppLogger.LOGGER;
        logger.debug(stringPlus, objArr);
        if (proctorResultData2.isSuccessful()) {
            OrganizationCodeViewModel organizationCodeViewModel = this.model;
            String str = this.organizationCode;
            String str2 = this.token;
            HashMap<String, String> headers = organizationCodeViewModel.getHeaders();
            // The header is built even from an empty token, which gives just "Bearer ".
            headers.put("Authorization", Intrinsics.stringPlus("Bearer ", str2));
            // The use case runs in the view model's scope, so it is tied to that model's lifetime.
            UseCase.execute(organizationCodeViewModel.preferences, null, ViewModelKt.getViewModelScope(organizationCodeViewModel), new GetOrganizationCodeUseCase.GetOrganizationCodeParam(str, headers), new OrganizationCodeResultHandler(organizationCodeViewModel), 1, null);
        } else {
            // The task's own exception is not passed on; the observer only receives a new
            // Exception without a message.
            app.maps.Intrinsics.postError(this.model.mutableOrganizationCode, new Exception());
        }
        return Unit.INSTANCE;
    }
}
