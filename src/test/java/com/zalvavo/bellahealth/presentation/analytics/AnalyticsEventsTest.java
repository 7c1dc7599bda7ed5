package com.zalvavo.bellahealth.presentation.analytics;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import start.Screens;

/** Each screen reports its life to analytics through the analytics view model, and a screen with a page its view. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {
  private static List<String> events() {
    return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg).collect(Collectors.toList());
  }

  @Test
  public void theSplashScreensLifeAndTheSignUpSuccessPageAreReported() {
    MainActivity activity = Screens.open();
    assertTrue(events().toString(), events().stream().anyMatch(e -> e.startsWith("event SplashFragment -> onResume")));

    Bundle args = new Bundle();
    args.putString("success_flow_enum", "SIGNUP");
    activity.getNavigator().navigate(R.id.FragmentGeneralSuccess, args);
    Screens.idle();
    assertTrue(events().stream().anyMatch(e -> e.startsWith("event SplashFragment -> onPause")));
    assertTrue(events().toString(), events().stream().anyMatch(e -> e.startsWith("event screen_view") && e.contains("sign_up_success")));
  }
}
