/*
 * Stateless one-argument callback, shared through instance, that stores a successful organization
 * code lookup in AppController.
 */
package app.main;

import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import app.result.Result;
import app.result.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OrganizationCodeResultHandler extends Lambda implements Function1 {
    public static final OrganizationCodeResultHandler instance;

    static {
        instance = new OrganizationCodeResultHandler();
    }

    public OrganizationCodeResultHandler() {
        super(1);
    }

    @Override
    public Object invoke(final Object o) {
        final Result result = (Result) o;
        // Only a Success is stored; any other result leaves AppController untouched. The payload
        // is taken with getValueOrNull and cast to GetOrganizationCodeResp.
        if (result instanceof Result.Success) {
            AppController.setOrganizationCodeResp((GetOrganizationCodeResp) ResultKt.getValueOrNull(result));
        }
        return Unit.INSTANCE;
    }
}
