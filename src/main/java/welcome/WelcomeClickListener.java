/*
 * Handles every click on the WelcomePositiveResultFragment screen with one listener whose action
 * code, fixed at construction, picks the handler. Most codes make a single navigation or view
 * change, such as opening scheduling, a fixed web page, the chat assessment, the tray or the
 * bottom sheet dialog, and any unknown code opens the mission screen. Code 2 holds most of the
 * logic: it reads the global AppController booking and organization, the shared preferences and
 * the stored timer state to decide where a test should start or resume. Each branch returns after
 * its one action.
 */
package welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.model.remote.ellelor.Data;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.timer.TimerStatus;
import com.zalvavo.bellahealth.presentation.welcome.WelcomePositiveResultFragment;

import app.onboarding.BaseFlowFragment;
import app.binding.FragmentWelcomePositiveResultBinding;
import dates.DateFormatter;
import prefs.PreferenceStore;
import app.timer.TimerUtils;
import app.maps.ViewExtensions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class WelcomeClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; codes 0 to 7 each have a handler, 4 and 5 behave the same,
     * and every other value, negative ones included, falls to the default.
     */
    public final int action;
    /**
     * The screen the listener acts on; it is not checked at construction, but each branch throws
     * through checkNotNullParameter at click time if it is null.
     */
    public final WelcomePositiveResultFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    BaseFlowFragment host = this.fragment;
                    int initMarker = WelcomePositiveResultFragment.DEFAULT_CODE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
                    Bundle bundle = new Bundle();
                    // The scheduling screen receives is_from_slide set to true, and the options
                    // give slide animations for both forward and back navigation.
                    bundle.putBoolean("is_from_slide", true);
                    host.navigateSafelyWithArgsAndOptions(R.id.schedulingFragment, bundle,
                            new NavOptions.Builder().setLaunchSingleTop(false).setPopUpTo(-1, false).setEnterAnim(R.anim.slide_from_right_to_centre)
                            .setExitAnim(R.anim.slide_from_centre_to_left).setPopEnterAnim(R.anim.slide_from_left_to_centre)
                            .setPopExitAnim(R.anim.slide_from_centre_to_right).build());
                    return;
                }
            case 1:
                {
                    Fragment host = this.fragment;
                    int initMarker = WelcomePositiveResultFragment.DEFAULT_CODE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
                    // Opens a fixed web page with ACTION_VIEW, leaving it to whichever installed
                    // app handles that URI.
                    host.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.cdc.gov/coronavirus/2019-ncov/index.html")));
                    return;
                }
            case 2:
                {
                    WelcomePositiveResultFragment host = this.fragment;
                    int initMarker = WelcomePositiveResultFragment.DEFAULT_CODE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
                    int destination;
                    // With proctoring on, a loading state that is exactly TRUE (null or false do
                    // not count) saves the booking id and opens the pre-test screen; otherwise the
                    // booking screen opens only if the booking limit check allows it.
                    if (host.isProctoringEnabled()) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(host.getScheduleSessionViewModel().loadingStateLiveData.getValue(), Boolean.TRUE)) {
                            PreferenceStore prefs = PreferenceStore.sharedPrefs;
                            AppController controller = AppController.instance;
                            BookingSuccessResponse booking = AppController.bookingSuccessResponse;
                            String id;
                            Data data;
                            // A missing booking, data or id stores an empty string, so the key is
                            // always overwritten on this path.
                            if (booking == null || (data = booking.getData()) == null || (id = data.getId()) == null) {
                                id = "";
                            }
                            prefs.putString("current_test_booking_id", id);
                            host.navigateToPreTest(true);
                            return;
                        }
                        // A false booking-limit result ends the click with no navigation.
                        if (!TimerUtils.checkBookingLimit(host.requireContext())) {
                            return;
                        }
                        destination = R.id.EllelorBookingFragment;
                    } else {
                        AppController controller = AppController.instance;
                        GetOrganizationCodeResp organization = AppController.organizationCodeResp;
                        boolean isTestDay;
                        // Test days are only enforced when an organization response exists, its
                        // health-check module flag is exactly TRUE and it lists test days; in
                        // every other case today counts as a test day.
                        if (organization == null ? false : kotlin.jvm.internal.Intrinsics.areEqual(organization.getHealth_check_module_enabled(), Boolean.TRUE)) {
                            GetOrganizationCodeResp organizationForCheck = AppController.organizationCodeResp;
                            ArrayList<Integer> testDays = null;
                            if ((organizationForCheck == null ? null : organizationForCheck.getTest_days()) != null) {
                                GetOrganizationCodeResp organizationForDays = AppController.organizationCodeResp;
                                if (organizationForDays != null) {
                                    testDays = organizationForDays.getTest_days();
                                }
                                kotlin.jvm.internal.Intrinsics.checkNotNull(testDays);
                                Date time = Calendar.getInstance(Locale.ENGLISH).getTime();
                                // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so the test_days
                                // values must follow that numbering.
                                int dayOfWeek = DateFormatter.INSTANCE.toCalendar(time).get(Calendar.DAY_OF_WEEK);
                                Log.e("Day of week", String.valueOf(dayOfWeek));
                                // For example, test_days of [2, 4] on a Tuesday gives 3, which is
                                // absent, so the not-a-test-day dialog shows and nothing else
                                // happens.
                                isTestDay = testDays.contains(dayOfWeek);
                            } else {
                                isTestDay = true;
                            }
                        } else {
                            isTestDay = true;
                        }
                        if (!isTestDay) {
                            // The dialog has only an OK button with no listener, so closing it
                            // leaves the user on this screen.
                            new AlertDialog.Builder(host.requireContext()).setMessage(R.string.not_a_test_day).setPositiveButton(R.string.ok, null).show();
                            return;
                        }
                        PreferenceStore prefs = PreferenceStore.sharedPrefs;
                        // Unless the timer state is RUNNING or TIMER_FINISHED is set, the flow
                        // starts fresh at the pre-test screen; otherwise the stored last-fragment
                        // name picks where to resume.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(prefs.getString("TIMER_STATE"),
                                TimerStatus.RUNNING.getValue())
                                && !prefs.getBoolean("TIMER_FINISHED")) {
                            host.navigateToPreTest(true);
                            return;
                        }
                        int selectedStripeType = prefs.getInt("SelectedStripeTYPE");
                        if (kotlin.jvm.internal.Intrinsics.areEqual(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_SEND_RESULT")) {
                            Bundle bundle = new Bundle();
                            // A stripe type of 0 or above is passed as result_index with fromStrip
                            // set; -1 or lower sends an empty bundle.
                            if (selectedStripeType > -1) {
                                bundle.putInt("result_index", selectedStripeType);
                                bundle.putBoolean("fromStrip", true);
                            }
                            host.navigateSafelyWithArgs(R.id.healthFragmentv2, bundle);
                            return;
                        }
                        // Any name other than the send-result and strip markers, null included,
                        // resumes at the timer screen with both from_widget and from_app_icon set.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_STRIP")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("from_widget", true);
                            bundle.putBoolean("from_app_icon", true);
                            host.navigateSafelyWithArgs(R.id.timerFragment, bundle);
                            return;
                        }
                        // Only the strip marker reaches here; it shares the final plain navigation
                        // with the proctored booking path.
                        destination = R.id.stripFragment;
                    }
                    host.navigateSafely(destination);
                    return;
                }
            case 3:
                {
                    BaseFlowFragment host = this.fragment;
                    int initMarker = WelcomePositiveResultFragment.DEFAULT_CODE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
                    Bundle bundle = new Bundle();
                    bundle.putString("chat_identifier", "welcome");
                    host.navigateSafelyWithArgs(R.id.action_welcome_positive_result_to_chat_assessment, bundle);
                    return;
                }
            case 4:
                {
                    WelcomePositiveResultFragment host = this.fragment;
                    int initMarker = WelcomePositiveResultFragment.DEFAULT_CODE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
                    // Codes 4 and 5 are handled identically.
                    host.setupTray();
                    return;
                }
            case 5:
                {
                    WelcomePositiveResultFragment host = this.fragment;
                    int initMarker = WelcomePositiveResultFragment.DEFAULT_CODE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
                    host.setupTray();
                    return;
                }
            case 6:
                {
                    BaseFlowFragment host = this.fragment;
                    int initMarker = WelcomePositiveResultFragment.DEFAULT_CODE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
                    // Hides the included tray root and makes the next-button group visible again.
                    LinearLayout trayRoot = ((FragmentWelcomePositiveResultBinding) host.getBinding()).includeTrayBottomSheet.rootView;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(trayRoot, "binding.includeTrayBottomSheet.root");
                    ViewExtensions.hide(trayRoot);
                    Group group = ((FragmentWelcomePositiveResultBinding) host.getBinding()).groupNxtBtn;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(group, "binding.groupNxtBtn");
                    ViewExtensions.visible(group);
                    return;
                }
            case 7:
                {
                    WelcomePositiveResultFragment host = this.fragment;
                    int initMarker = WelcomePositiveResultFragment.DEFAULT_CODE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
                    host.showBottomSheetDialog();
                    return;
                }
            default:
                {
                    BaseFlowFragment host = this.fragment;
                    int initMarker = WelcomePositiveResultFragment.DEFAULT_CODE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
                    // Reached for any action code outside 0 to 7.
                    host.navigateSafely(R.id.action_welcome_positive_result_to_bella_mission);
                    return;
                }
        }
    }

    /**
     * The action stays fixed for the listener's lifetime; the switch has only a default arm, so
     * every code stores the fragment the same way.
     */
    public WelcomeClickListener(WelcomePositiveResultFragment fragment, int action) {
        this.action = action;
        switch (action) {
            default:
                this.fragment = fragment;
                return;
        }
    }
}
