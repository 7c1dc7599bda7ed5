/*
 * A single click handler whose action code, fixed at construction, selects what a tap on the
 * negative-result screen does. The choices are opening a web page, starting or resuming a test,
 * opening the chat assessment, opening the bottom sheets, closing the tray and restoring the
 * next-button group, opening scheduling with slide animations, showing a session dialog, or, by
 * default, opening the mission screen. Action 1 carries most of the logic, choosing between the
 * booking path, a test-day check and resuming a test from stored preferences.
 */
package welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.navigation.NavOptions;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.model.remote.ellelor.Data;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.timer.TimerStatus;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeNegativeResultFragment;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;
import app.binding.FragmentWelcomeNegativeResultBinding;
import dates.DateFormatter;
import prefs.PreferenceStore;
import utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class WelcomeResultClickListener implements View.OnClickListener {
    public final int action;
    public final WelcomeNegativeResultFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // An ACTION_VIEW intent leaves it to the system to pick the app that shows the
                // page.
                fragment.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.cdc.gov/coronavirus/2019-ncov/index.html")));
                return;
            }
            case 1: {
                int destination;
                // In the booking flow, a TRUE loading state starts the test straight away.
                // Otherwise, the booking screen opens only when a network is available, and with
                // no network the tap does nothing.
                if (fragment.isBookingFlow) {
                    // An existing booking continues straight into the test
                    if (Intrinsics.areEqual(fragment.getViewModel().loadingStateLiveData.getValue(), Boolean.TRUE)) {
                        PreferenceStore preferences = PreferenceStore.INSTANCE;
                        BookingSuccessResponse booking = AppController.bookingSuccessResponse;
                        String id;
                        Data data;
                        // If the booking, its data or its id is missing, an empty string is stored
                        // as the booking id instead of throwing.
                        if (booking == null || (data = booking.getData()) == null || (id = data.getId()) == null) {
                            id = "";
                        }
                        preferences.putString("current_test_booking_id", id);
                        fragment.startNewTest();
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable(fragment.requireContext())) {
                        return;
                    }
                    destination = R.id.EllelorBookingFragment;
                } else {
                    GetOrganizationCodeResp organizationCode = AppController.organizationCodeResp;
                    boolean isTestDay;
                    // Only organizations with the health check module restrict testing to their test days
                    if (organizationCode != null
                            && Intrinsics.areEqual(organizationCode.getHealth_check_module_enabled(), Boolean.TRUE)) {
                        GetOrganizationCodeResp organizationCode1 = AppController.organizationCodeResp;
                        ArrayList<Integer> testDays = null;
                        // When the module is enabled but no test days are set, every day counts as
                        // a test day. Otherwise today's Calendar.DAY_OF_WEEK, which runs from 1
                        // for Sunday to 7 for Saturday, must appear in the list; for example, test
                        // days [2, 4] allow only Monday and Wednesday.
                        if ((organizationCode1 == null ? null : organizationCode1.getTest_days()) != null) {
                            GetOrganizationCodeResp organizationCode2 = AppController.organizationCodeResp;
                            if (organizationCode2 != null) {
                                testDays = organizationCode2.getTest_days();
                            }
                            Intrinsics.checkNotNull(testDays);
                            Date time = Calendar.getInstance(Locale.ENGLISH).getTime();
                            int dayOfWeek = DateFormatter.INSTANCE.toCalendar(time).get(Calendar.DAY_OF_WEEK);
                            Log.e("Day of week", String.valueOf(dayOfWeek));
                            isTestDay = testDays.contains(dayOfWeek);
                        } else {
                            isTestDay = true;
                        }
                    } else {
                        isTestDay = true;
                    }
                    // On a day that is not a test day, the tap only shows the not-test-day dialog.
                    if (!isTestDay) {
                        fragment.showNotTestDayDialog();
                        return;
                    }
                    PreferenceStore preferences = PreferenceStore.INSTANCE;
                    // A new test starts unless the stored timer state equals RUNNING or the
                    // timer-finished flag is set; either one sends the tap to the resume logic
                    // below.
                    if (!Intrinsics.areEqual(preferences.getString("TIMER_STATE"), TimerStatus.RUNNING.getValue())
                            && !preferences.getBoolean("TIMER_FINISHED")) {
                        fragment.startNewTest();
                        return;
                    }
                    // Resume the test at the screen that was left last
                    int stripeType = preferences.getInt("SelectedStripeTYPE");
                    // After the send-result screen, the tap returns to the health screen. The
                    // stripe type is passed, along with fromStrip, only when it is 0 or more, so a
                    // value of -1 opens the screen without those arguments.
                    if (Intrinsics.areEqual(preferences.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_SEND_RESULT")) {
                        Bundle bundle = new Bundle();
                        if (stripeType > -1) {
                            bundle.putInt("result_index", stripeType);
                            bundle.putBoolean("fromStrip", true);
                        }
                        fragment.navigateWithArgs(R.id.healthFragmentv2, bundle);
                        return;
                    }
                    // Any stored screen name other than the two checked here, or no name at all,
                    // goes to the timer with both from flags set; only the strip name falls
                    // through to the strip screen.
                    if (!Intrinsics.areEqual(preferences.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_STRIP")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("from_widget", true);
                        bundle.putBoolean("from_app_icon", true);
                        fragment.navigateWithArgs(R.id.timerFragment, bundle);
                        return;
                    }
                    destination = R.id.stripFragment;
                }
                // Reached by two routes: the booking path with a network, and the strip resume
                // path.
                fragment.navigate(destination);
                return;
            }
            case 2: {
                Bundle bundle = new Bundle();
                bundle.putString("chat_identifier", "welcome");
                fragment.navigateWithArgs(R.id.action_welcome_result_to_chat_assessment, bundle);
                return;
            }
            case 3: {
                // Actions 3 and 4 run the same call.
                fragment.setupBottomSheets();
                return;
            }
            case 4: {
                fragment.setupBottomSheets();
                return;
            }
            case 5: {
                // The tray is set to gone and the next-button group is shown again.
                LinearLayout root = ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).includeTrayBottomSheet.rootView;
                Intrinsics.checkNotNullExpressionValue(root, "binding.includeTrayBottomSheet.root");
                ViewExtensions.gone(root);
                Group groupNxtBtn = ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).groupNxtBtn;
                Intrinsics.checkNotNullExpressionValue(groupNxtBtn, "binding.groupNxtBtn");
                ViewExtensions.show(groupNxtBtn);
                return;
            }
            case 6: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_slide", true);
                // The enter animation slides in from the right and the exit slides out to the
                // left, while the pop animations run in the opposite direction.
                fragment.navigateWithOptions(R.id.schedulingFragment, bundle,
                        new NavOptions.Builder().setLaunchSingleTop(false).setPopUpTo(-1, false).setEnterAnim(R.anim.slide_from_right_to_centre)
                                .setExitAnim(R.anim.slide_from_centre_to_left).setPopEnterAnim(R.anim.slide_from_left_to_centre)
                                .setPopExitAnim(R.anim.slide_from_centre_to_right).build());
                return;
            }
            case 7: {
                // Whether a dialog actually appears is decided inside the fragment's method.
                fragment.showSessionDialogIfNeeded();
                return;
            }
            // Any code not matched above, including negatives and values above 7, opens the
            // mission screen.
            default: {
                fragment.navigate(R.id.action_welcome_result_to_bellaMissionFragment);
                return;
            }
        }
    }

    public WelcomeResultClickListener(WelcomeNegativeResultFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
