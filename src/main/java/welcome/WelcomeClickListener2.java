/*
 * Handles clicks on the welcome screen, choosing behaviour from the action code given at
 * construction. Codes 0, 1 and 4 navigate to mission, scheduling or chat destinations, and 2 opens
 * an external web page. Code 3 starts or resumes a test flow, 5 and 6 show the welcome dialog, 7
 * swaps the tray for the next-steps view, and any other code sets up the tray bottom sheet. Code 3
 * reads shared static state on AppController and persisted values in PreferenceStore to decide
 * where to go.
 */
package welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.model.remote.ellelor.Data;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.timer.TimerStatus;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeSessionStatusScreen;

import app.binding.WelcomeSessionStatusBinding;
import app.maps.ViewExtensions;
import app.timer.TimerUtils;
import dates.DateFormatter;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class WelcomeClickListener2 implements View.OnClickListener {
    /**
     * Fixed per listener instance. Any value other than 0 to 7 falls through to the default
     * branch.
     */
    public final int action;
    public final WelcomeSessionStatusScreen screen;

    public WelcomeClickListener2(WelcomeSessionStatusScreen welcomeSessionStatusScreen, int i) {
        this.action = i;
        this.screen = welcomeSessionStatusScreen;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                WelcomeSessionStatusScreen screen = this.screen;
                int i = WelcomeSessionStatusScreen.DEFAULT_INDEX;
                // The Kotlin intrinsic throws if the screen reference is null, before any
                // navigation is attempted.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                screen.navigate(R.id.action_welcome_session_status_to_bella_mission);
                return;
            }
            case 1: {
                WelcomeSessionStatusScreen screen = this.screen;
                int i = WelcomeSessionStatusScreen.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                Bundle bundle = new Bundle();
                // Tells the scheduling destination that it was opened from here.
                bundle.putBoolean("is_from_slide", true);
                // The four animations slide in from the right going forward and back from the left
                // on pop.
                screen.navigateWithOptions(R.id.schedulingFragment, bundle,
                        new androidx.navigation.NavOptions.Builder().setLaunchSingleTop(false).setPopUpTo(-1, false).setEnterAnim(R.anim.slide_from_right_to_centre)
                        .setExitAnim(R.anim.slide_from_centre_to_left).setPopEnterAnim(R.anim.slide_from_left_to_centre)
                        .setPopExitAnim(R.anim.slide_from_centre_to_right).build());
                return;
            }
            case 2: {
                WelcomeSessionStatusScreen screen = this.screen;
                int i = WelcomeSessionStatusScreen.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                // An ACTION_VIEW intent for a web URI; startActivity throws
                // ActivityNotFoundException if no installed app can handle it.
                screen.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.cdc.gov/coronavirus/2019-ncov/index.html")));
                return;
            }
            case 3: {
                WelcomeSessionStatusScreen screen = this.screen;
                int i = WelcomeSessionStatusScreen.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                int destination;
                // Proctored flow: an active loading state starts the session directly; otherwise
                // booking is gated by a limit check.
                if (screen.proctoringEnabled) {
                    // Only a value of exactly TRUE counts; null or false both fall through to the
                    // booking-limit check.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(screen.getScheduleSessionViewModel().loadingStateLiveData.getValue(), Boolean.TRUE)) {
                        PreferenceStore preferences = PreferenceStore.INSTANCE;
                        AppController controller = AppController.EMPTY;
                        BookingSuccessResponse response = AppController.bookingSuccessResponse;
                        String id;
                        Data data;
                        // An empty id is stored if the booking response, its data, or its id is
                        // null.
                        if (response == null || (data = response.getData()) == null || (id = data.getId()) == null) {
                            id = "";
                        }
                        preferences.putString("current_test_booking_id", id);
                        screen.startTestSession();
                        return;
                    }
                    // A false result from the limit check ends the click with no navigation.
                    if (!TimerUtils.checkBookingLimit(screen.requireContext())) {
                        return;
                    }
                    destination = R.id.EllelorBookingFragment;
                } else {
                    AppController controller = AppController.EMPTY;
                    GetOrganizationCodeResp organization = AppController.organizationCodeResp;
                    boolean isTestDay;
                    // A null organization, or a module flag that is null or false, counts as
                    // disabled, which makes every day a test day.
                    if (organization == null ? false : kotlin.jvm.internal.Intrinsics.areEqual(organization.getHealth_check_module_enabled(), Boolean.TRUE)) {
                        GetOrganizationCodeResp organizationForCheck = AppController.organizationCodeResp;
                        ArrayList<Integer> testDays = null;
                        // A null test_days list also allows every day.
                        if ((organizationForCheck == null ? null : organizationForCheck.getTest_days()) != null) {
                            GetOrganizationCodeResp organizationForDays = AppController.organizationCodeResp;
                            if (organizationForDays != null) {
                                testDays = organizationForDays.getTest_days();
                            }
                            kotlin.jvm.internal.Intrinsics.checkNotNull(testDays);
                            Date time = Calendar.getInstance(Locale.ENGLISH).getTime();
                            // DAY_OF_WEEK is numbered Sunday 1 to Saturday 7, so test_days must use
                            // that numbering: a list of [2, 4] allows only Monday and Wednesday.
                            int dayOfWeek = DateFormatter.formatter.toCalendar(time).get(Calendar.DAY_OF_WEEK);
                            Log.e("Day of week", String.valueOf(dayOfWeek));
                            // dayOfWeek is boxed to an Integer and matched by equals. Wednesday
                            // (4) against a list of [2, 4] gives true.
                            isTestDay = testDays.contains(dayOfWeek);
                        } else {
                            isTestDay = true;
                        }
                    } else {
                        isTestDay = true;
                    }
                    if (!isTestDay) {
                        screen.showNonTestDayMessage();
                        return;
                    }
                    PreferenceStore preferences = PreferenceStore.INSTANCE;
                    // A fresh session starts unless the stored timer state equals RUNNING's value
                    // or the finished flag is set. Either condition leads to the resume routing
                    // below.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(preferences.getString("TIMER_STATE"),
                            TimerStatus.RUNNING.getValue())
                            && !preferences.getBoolean("TIMER_FINISHED")) {
                        screen.startTestSession();
                        return;
                    }
                    // A stripe type of 0 or more is forwarded. For example, 2 sends result_index 2
                    // with fromStrip true, while -1 leaves the bundle empty.
                    int stripeType = preferences.getInt("SelectedStripeTYPE");
                    if (kotlin.jvm.internal.Intrinsics.areEqual(preferences.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_SEND_RESULT")) {
                        Bundle bundle = new Bundle();
                        if (stripeType > -1) {
                            bundle.putInt("result_index", stripeType);
                            bundle.putBoolean("fromStrip", true);
                        }
                        screen.navigateWithArgs(R.id.healthFragmentv2, bundle);
                        return;
                    }
                    // Any stored name other than the send-result and strip values, including a
                    // missing one, resumes at the timer with both flags set. Only the strip value
                    // reaches stripFragment.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(preferences.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_STRIP")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("from_widget", true);
                        bundle.putBoolean("from_app_icon", true);
                        screen.navigateWithArgs(R.id.timerFragment, bundle);
                        return;
                    }
                    destination = R.id.stripFragment;
                }
                // Shared exit for the proctored booking path and the strip path; every other path
                // has already returned.
                screen.navigate(destination);
                return;
            }
            case 4: {
                WelcomeSessionStatusScreen screen = this.screen;
                int i = WelcomeSessionStatusScreen.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("chat_identifier", "welcome");
                screen.navigateWithArgs(R.id.action_welcome_session_status_to_chat_assessment, bundle);
                return;
            }
            case 5: {
                WelcomeSessionStatusScreen screen = this.screen;
                int i = WelcomeSessionStatusScreen.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                // Codes 5 and 6 behave identically.
                screen.showWelcomeDialog();
                return;
            }
            case 6: {
                WelcomeSessionStatusScreen screen = this.screen;
                int i = WelcomeSessionStatusScreen.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                screen.showWelcomeDialog();
                return;
            }
            case 7: {
                WelcomeSessionStatusScreen screen = this.screen;
                int i = WelcomeSessionStatusScreen.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                // Hides the tray bottom sheet's root and reveals the next-steps layout in its
                // place.
                LinearLayout trayRoot = ((WelcomeSessionStatusBinding) screen.getBinding()).includeTrayBottomSheet.rootView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(trayRoot, "binding.includeTrayBottomSheet.root");
                ViewExtensions.hide(trayRoot);
                LinearLayout nextSteps = ((WelcomeSessionStatusBinding) screen.getBinding()).vNextSteps;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nextSteps, "binding.vNextSteps");
                ViewExtensions.visible(nextSteps);
                return;
            }
            default: {
                WelcomeSessionStatusScreen screen = this.screen;
                int i = WelcomeSessionStatusScreen.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                // The fallback for every unlisted action code, including negative ones.
                screen.setupTrayBottomSheet();
                return;
            }
        }
    }
}
