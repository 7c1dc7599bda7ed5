/*
 * Calls the data layer's sign-in code, organisation code, section steps, result and booking
 * operations through the same use cases and repositories the screens use, against the backend that
 * Backend.start returns. setUp starts that backend and takes the application's generated
 * component, and each test fetches its repositories from that component. The run helper executes a
 * use case and blocks until its callback has delivered a Result. The value and error helpers then
 * assert which Result variant came back and unwrap it. The server object is also read directly for
 * state the app cannot see, such as the last code mailed to an address or the results it has
 * recorded.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.base.AppComponent;
import app.base.BellaApplication;
import app.ellelor.BookingRepository;
import app.ellelor.SessionBookingRepository;
import app.healthresult.HealthResultRepository;
import app.network.ApiExceptions;
import app.result.Result;
import app.result.UseCase;
import app.usecase.GetOtpCodeUseCase;
import app.usecase.GetSectionJsonUseCase;
import app.usecase.ValidateBrandCodeUseCase;
import app.usecase.ValidateCodeUseCase;

import backend.BackendServer;

import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBookingResp;
import com.zalvavo.bellahealth.data.cloudfunction.entity.OrganizationValidation;
import com.zalvavo.bellahealth.domain.cloudfunction.CloudFunRepository;
import com.zalvavo.bellahealth.domain.cloudfunction.ElleLorRepository;
import com.zalvavo.bellahealth.model.remote.CreateTest;
import com.zalvavo.bellahealth.model.remote.StepModel;
import com.zalvavo.bellahealth.model.remote.Test;

import di.module.ModuleConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Backend;
import start.Screens;

/** The data layer's jobs, through the app's own component, use cases and Retrofit clients, on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class BackendRepositoriesTest {
  /**
   * The organisation code the backend is expected to know; the organisation-code test checks that
   * the backend returns exactly this code.
   */
  private static final String ORGANIZATION = "BELL-A001-DEMO-0001";
  /**
   * Passed empty to every call, so no request in these tests carries extra headers.
   */
  private final HashMap<String, String> headers = new HashMap<>();
  private BackendServer server;
  private AppComponent component;

  @Before
  public void setUp() {
    // The returned server is kept so tests can read what the backend recorded; the
    // unreachable-backend test calls Backend.start again in its finally block.
    server = Backend.start();
    // Repositories are taken from the application's own generated component, so they carry the
    // app's wiring rather than test-built instances.
    component = (AppComponent) ((BellaApplication) RuntimeEnvironment.getApplication()).generatedComponent();
  }

  private CloudFunRepository cloudFun() {
    return AppComponent.getCloudFunRepository(component);
  }

  private ElleLorRepository elleLor() {
    return AppComponent.getElleLorRepository(component);
  }

  /** Runs a use case as the screens do (UseCase.execute on a scope) and waits for its result on the main looper. */
  private static Result<?, ?> run(UseCase<?, ?> useCase, Object params) {
    AtomicReference<Result<?, ?>> out = new AtomicReference<>();
    // The callback stores the delivered Result and returns Unit.INSTANCE, which a Kotlin function
    // type requires when called from Java.
    UseCase.execute(useCase, null, CoroutineScopeKt.MainScope(), params,
        r -> { out.set((Result<?, ?>) r); return Unit.INSTANCE; }, 1, null);
    // The callback runs on the main looper, so the test thread has to wait for it rather than read
    // out straight away.
    Screens.waitUntil(() -> out.get() != null);
    return out.get();
  }

  private static Object value(Result<?, ?> result) {
    // The result's own text is the failure message, so an unexpected Error shows what the backend
    // answered.
    assertTrue(String.valueOf(result), result instanceof Result.Success);
    return ((Result.Success<?>) result).value;
  }

  private static Object error(Result<?, ?> result) {
    assertTrue(String.valueOf(result), result instanceof Result.Error);
    return ((Result.Error<?>) result).error;
  }

  @org.junit.Test
  public void signInCodeIsSentThenAWrongCodeIsRefusedAndTheSentOneAccepted() {
    String email = "new.user@bella.test";
    value(run(new GetOtpCodeUseCase(cloudFun()), new GetOtpCodeUseCase.GetOtpParam(email, ORGANIZATION, headers)));
    String sent = server.lastCodeFor(email);
    // Picks a code that cannot match the one sent: a sent "4821" gives "0000", and a sent "0000"
    // gives "1111".
    String wrong = sent.equals("0000") ? "1111" : "0000";
    ValidateCodeUseCase validate = new ValidateCodeUseCase(cloudFun());

    // The wrong code is tried first, so the accepted call with the sent code is the last one made
    // for this address.
    Object refused = error(run(validate, new ValidateCodeUseCase.ValidateCodeParam(email, ORGANIZATION, wrong, headers)));
    HashMap<?, ?> accepted = (HashMap<?, ?>) value(run(validate, new ValidateCodeUseCase.ValidateCodeParam(email, ORGANIZATION, sent, headers)));

    assertTrue(String.valueOf(refused), refused instanceof ApiExceptions);
    // A correct code yields a map whose "valid" entry is Boolean.TRUE.
    assertEquals(Boolean.TRUE, accepted.get("valid"));
  }

  @org.junit.Test
  public void organizationCodeIsFoundAndAnUnknownOneIsRefused() {
    ValidateBrandCodeUseCase validate = new ValidateBrandCodeUseCase(cloudFun());

    OrganizationValidation found = (OrganizationValidation) value(run(validate, new ValidateBrandCodeUseCase.ValidateBrandCodeParam(headers, ORGANIZATION)));
    // An unknown code must arrive as an Error that wraps an ApiExceptions, not as a Success with
    // empty data.
    Object unknown = error(run(validate, new ValidateBrandCodeUseCase.ValidateBrandCodeParam(headers, "NONE-0000")));

    assertEquals(ORGANIZATION, found.getCode());
    assertTrue(String.valueOf(unknown), unknown instanceof ApiExceptions);
  }

  @org.junit.Test
  public void stepsOfASectionLoad() {
    StepModel steps = (StepModel) value(run(new GetSectionJsonUseCase(cloudFun()),
        new GetSectionJsonUseCase.GetSectionParam(headers, ORGANIZATION, "demographics")));

    // The demographics section is expected to hold five steps, the first with id "name".
    assertEquals(5, steps.getStepData().getSteps().size());
    assertEquals("name", steps.getStepData().getSteps().get(0).getId());
  }

  @org.junit.Test
  public void resultIsSubmittedOnceAndItsKitCannotBeUsedAgain() {
    HealthResultRepository submit = new HealthResultRepository(cloudFun());
    // Counted before submitting, so the check at the end is a difference of one and holds whatever
    // was recorded earlier.
    int before = server.submittedResults().size();
    CreateTest test = new CreateTest();
    test.setTest(new Test());
    test.getTest().setTestCode("KIT-0002");
    test.getTest().setRapid_test_result("NEGATIVE");

    value(run(submit, new HealthResultRepository.ResultSubmitParam(headers, ORGANIZATION, test)));
    // The same CreateTest is sent again with the same kit code, KIT-0002, and this second call
    // must be refused.
    Object again = error(run(submit, new HealthResultRepository.ResultSubmitParam(headers, ORGANIZATION, test)));

    assertEquals(before + 1, server.submittedResults().size());
    // A reused kit is reported as an UnprocessableEntityException, the exception type for a
    // refused entity.
    assertTrue(String.valueOf(again), again instanceof ApiExceptions.UnprocessableEntityException);
  }

  @org.junit.Test
  public void bookingIsFetchedAndCancelledOnce() {
    // The booking is read first, while it is still confirmed, because cancelling it changes its
    // state.
    CancelBookingResp booking = (CancelBookingResp) value(run(new SessionBookingRepository(elleLor()),
        new SessionBookingRepository.Params("bk-1002", headers)));
    BookingRepository cancel = new BookingRepository(elleLor());
    CancelBookingResp cancelled = (CancelBookingResp) value(run(cancel, new BookingRepository.UpdateBookingRequest("bk-1002", headers)));
    // A second cancel of the same booking, bk-1002, is refused with an
    // UnprocessableEntityException.
    Object again = error(run(cancel, new BookingRepository.UpdateBookingRequest("bk-1002", headers)));

    assertEquals("confirmed", booking.getData().getState());
    assertEquals("cancelled_by_customer", cancelled.getData().getState());
    assertTrue(String.valueOf(again), again instanceof ApiExceptions.UnprocessableEntityException);
  }

  @org.junit.Test
  public void aBackendThatCannotBeReachedGivesAnError() {
    BackendServer gone = new BackendServer("stubs/backend/seed.json");
    // Port 0 lets the server take any free port; the server is started only to obtain a real
    // address.
    gone.start(0);
    String url = gone.url();
    // Stopped at once, so nothing is listening at the address the app is about to use.
    gone.stop();
    // Points the app's backend URL at the stopped server's address through a system property.
    System.setProperty(ModuleConfig.BACKEND_URL, url);
    try {
      Object failed = error(run(new ValidateBrandCodeUseCase(cloudFun()), new ValidateBrandCodeUseCase.ValidateBrandCodeParam(headers, ORGANIZATION)));
      // A failed connection reaches the caller as an Error that holds an IOException.
      assertTrue(String.valueOf(failed), failed instanceof IOException);
    } finally {
      // Runs whether or not the assertion passed, so the backend is started again after this test.
      Backend.start();
    }
  }
}
