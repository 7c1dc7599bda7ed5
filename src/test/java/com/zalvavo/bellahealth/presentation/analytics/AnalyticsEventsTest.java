package com.zalvavo.bellahealth.presentation.analytics;

import static org.junit.Assert.assertTrue;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.welcomemenu.MenuSteps;
import start.Screens;

/** Each screen reports its life to analytics through the analytics view model, and a screen with a page its view. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {
  private static List<String> events() {
    return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg).collect(Collectors.toList());
  }

  @Test
  public void theSplashScreensLifeAndTheSignUpSuccessPageAreReported() {
    // A new user signs up from the splash screen and agrees to the terms; the sign-up's success page opens.
    MainActivity activity = MenuSteps.signUp("BELL-A001-DEMO-0001", "analytics.user@bella.test");
    assertTrue(events().toString(), events().stream().anyMatch(e -> e.startsWith("event SplashFragment -> onResume")));

    Screens.click(activity, R.id.btnAgree);
    Screens.waitForScreen(activity, R.id.FragmentGeneralSuccess);
    assertTrue(events().stream().anyMatch(e -> e.startsWith("event SplashFragment -> onPause")));
    assertTrue(events().toString(), events().stream().anyMatch(e -> e.startsWith("event screen_view") && e.contains("sign_up_success")));
  }
}
