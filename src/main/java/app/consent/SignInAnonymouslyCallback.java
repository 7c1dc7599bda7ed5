package app.consent;

import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeViewModel;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.AuthResult;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.google.android.gms.tasks.Task;
import io.AppLogger;
import app.firebase.data.IdTokenKt;

/**
 * Handles the sign-in result by reading the user's token and uid. It then writes the organization
 * code and passes the token to AddUserToDbCallback.
 */
public final class SignInAnonymouslyCallback extends Lambda implements Function1 {
    public final OrganizationCodeViewModel model;
    public final String organizationCode;

    public SignInAnonymouslyCallback(OrganizationCodeViewModel organizationCodeViewModel, String str) {
        super(1);
        this.model = organizationCodeViewModel;
        this.organizationCode = str;
    }

    @Override
    public Object invoke(Object obj) {
        Task proctorResultData2 = (Task) obj;
        Intrinsics.checkNotNullParameter(proctorResultData2, "it");
        // getResult is cast to AuthResult without a check, so a failed task with a different
        // result type throws here.
        FirebaseUser user = ((AuthResult) proctorResultData2.getResult()).getUser();
        String userId = "";
        FirebaseUser user2 = ((AuthResult) proctorResultData2.getResult()).getUser();
        if (user2 != null) {
            String uid = user2.getUid();
            if (uid != null) {
                userId = uid;
            }
        }
        String stringPlus = Intrinsics.stringPlus("signInAnonymously>>", userId);
        Object[] objArr = new Object[0];
        AppLogger.Logger logger = AppLogger.LOGGER;
        logger.debug(stringPlus, objArr);
        // The token is read once its task completes.
        IdTokenKt.withIdToken(user, token -> {
            // Any missing link in the chain (user, token task, result or token) leaves the token
            // empty rather than null.
            String str = token != null ? token : "";
            // Only whether a token exists is logged, never the token itself.
            logger.debug(Intrinsics.stringPlus("signInAnonymously>> hasToken=", str.length() > 0));
            // The write happens even when the token is empty, and the empty token is then sent as the
            // bearer value.
            this.model.firebaseRepository.writeValue("organization_code", this.organizationCode, new AddUserToDbCallback(this.model, this.organizationCode, str));
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
