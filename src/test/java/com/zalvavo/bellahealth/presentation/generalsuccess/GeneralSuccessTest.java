package com.zalvavo.bellahealth.presentation.generalsuccess;

import static org.junit.Assert.assertEquals;
import static start.Screens.click;
import static start.Screens.waitForScreen;

import android.os.Bundle;
import android.widget.TextView;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.testvideo.TestSteps;
import app.welcomemenu.MenuSteps;
import start.Screens;

/**
 * The success screen after a change, opened as the change's screen opens it: its texts follow
 * the flow named in the arguments, and continuing starts over at the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralSuccessTest {
  /** The success screen opened with a flow no screen of the app names (no tap leads there). */
  private static MainActivity openSuccess(String flow) {
    MainActivity activity = Screens.open();
    Bundle args = new Bundle();
    args.putString("success_flow_enum", flow);
    activity.getNavigator().navigate(R.id.FragmentGeneralSuccess, args);
    Screens.idle();
    return activity;
  }

  private static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void aSavedDemographicChangeIsConfirmedAndContinueStartsOver() {
    // A new user signs up, and the answers to "Tell us about you" are saved.
    MainActivity activity = MenuSteps.signUp("BELL-A001-DEMO-0001", "success.user@bella.test");
    MenuSteps.agreeAndGoHome(activity);
    MenuSteps.openTellUsAboutYou(activity);
    TestSteps.answerAboutYou(activity);
    assertEquals(activity.getString(R.string.txt_success), text(activity, R.id.tvTitle));
    assertEquals(activity.getString(R.string.txt_demographic_success_desc), text(activity, R.id.tvDesc));
    assertEquals(activity.getString(R.string.txtContinue), text(activity, R.id.btnNext));

    click(activity, R.id.btnNext);
    waitForScreen(activity, R.id.splash_fragment);
  }

  @Test
  public void anUnknownFlowShowsThePlainSuccess() {
    MainActivity activity = openSuccess("NO_SUCH_FLOW");
    assertEquals(activity.getString(R.string.txt_success), text(activity, R.id.tvTitle));
    assertEquals(activity.getString(R.string.message_test_blank), text(activity, R.id.tvDesc));
  }
}
