/*
 * Function reference bound to an OrganizationCodeViewModel that handles the organization-code
 * lookup result. fold hands a success to SuccessResultHandler and a failure to ErrorResultHandler,
 * both wrapping mutableOrganizationCode, so one LiveData carries either outcome.
 */
package app.consent;

import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeViewModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import app.result.Result;

public final class OrganizationCodeResultHandler extends FunctionReference implements Function1 {

  public OrganizationCodeResultHandler(Object viewModel) {
    super(1, viewModel, OrganizationCodeViewModel.class, "onResultOfGetOrganizationCode",
        "onResultOfGetOrganizationCode(Lcom/zalvavo/bellahealth/domain/base/Result;)V", 0);
  }

  @Override
  public Object invoke(Object value) {
    Result result = (Result) value;
    // The argument is null-checked both as the function parameter and as the view model method's
    // parameter.
    Intrinsics.checkNotNullParameter(result, "p0");
    OrganizationCodeViewModel organizationCodeViewModel = (OrganizationCodeViewModel) this.receiver;
    // receiver is the view model given to the constructor; a null one throws here.
    Objects.requireNonNull(organizationCodeViewModel);
    Intrinsics.checkNotNullParameter(result, "result");
    result.fold(new SuccessResultHandler(organizationCodeViewModel.mutableOrganizationCode),
        new ErrorResultHandler(organizationCodeViewModel.mutableOrganizationCode));
    return Unit.INSTANCE;
  }
}
