/*
 * Runs a welcome screen that picks a headline, a main-button label and an AssessmentAction once
 * its view exists. The choice draws on the organization response cached statically in
 * AppController and on timer flags kept in PreferenceStore. The chosen action is stored in
 * currentAction, and onClick reads it later together with a fresh read of the same preferences, so
 * the route is decided at tap time and not at setup time. inflateBinding builds the view binding
 * and fails fast on any missing child. createDefaultState hands the toolbar one menu item and the
 * two listeners held in fields.
 */
package com.zalvavo.bellahealth.presentation.welcomeassessment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.timer.TimerStatus;

import app.onboarding.BaseFlowFragment;

import app.onboarding.ExitBackCallback;

import app.binding.VariantViewBinding;
import app.binding.WelcomeAssessmentBinding;

import dates.DateFormatter;

import app.ui.ClickHandler;

import io.AppLogger;

import kotlin.jvm.internal.Intrinsics;

import welcome.WelcomeMenuClickListener;

import kotlin.collections.CollectionsKt;

import prefs.PreferenceStore;

import app.healthresult.TestDayChecker;

import screens.PageType;

import app.timer.TimerUtils;

import ui.toolbar.ToolbarConfig;

import app.maps.Analytics;
import app.maps.ViewExtensions;

import androidx.viewbinding.ViewBindings;

import app.ui.VisibilityUtils;
import androidx.core.view.WindowInsetsControllerCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the single click listener for the buttons and images wired in onViewCreated; onClick
 * tells them apart by comparing the tapped view with the bound views by identity.
 */
public final class WelcomeAssessmentFragment extends BaseFlowFragment implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Every branch of the title and button setup in onViewCreated overwrites this, so the
     * TAKE_TEST default only applies to a tap handled before the view is created.
     */
    public AssessmentAction currentAction = AssessmentAction.TAKE_TEST;
    /**
     * Both listeners are built once per fragment instance with this fragment as their target and
     * are passed to the toolbar through createDefaultState.
     */
    public final MenuItem.OnMenuItemClickListener menuItemListener = new WelcomeMenuClickListener(this);
    public final View.OnClickListener navigationClickListener = new ClickHandler(this);

    /**
     * Builds the toolbar description from the toolbar view id, the chosen menu resource, the
     * navigation listener, the list of visible item ids and the menu-item listener; every other
     * slot gets -1, an empty string, null or false.
     */
    @Override
    public ToolbarConfig createDefaultState() {
        ArrayList menuList = new ArrayList();

        // The first operand compares the literal with itself and is always true, so the menu
        // resource is always navigation_menu and navigation_menu_white is never chosen.
        int menu = Intrinsics.areEqual("quidel", "quidel")
                || (Intrinsics.areEqual("quidel", "qVue") ? false : !Intrinsics.areEqual("quidel", "qVueInternal"))
                ? R.menu.navigation_menu : R.menu.navigation_menu_white;
        
        // Only the menuMore id is offered, and it is copied into the fresh ArrayList that the
        // toolbar receives; listOf never returns null, so the check that follows always passes.
        List items = CollectionsKt.listOf(R.id.menuMore);
        
        MenuItem.OnMenuItemClickListener listener = WelcomeAssessmentFragment.this.menuItemListener;
        
        Intrinsics.checkNotNull(items);
        menuList.addAll(items);
        View.OnClickListener nav = WelcomeAssessmentFragment.this.navigationClickListener;
        return new ToolbarConfig(
                R.id.toolbar,
                -1,
                "",
                "",
                -1,
                -1,
                -1,
                -1,
                menu,
                nav,
                menuList,
                listener,
                null,
                -1,
                false,
                false
        );
    }

    /**
     * Every step after super reads getBinding(), so the binding from inflateBinding must already
     * be in place; the title, button text and currentAction are chosen here in one of three
     * branches before any click can arrive.
     */
    @SuppressLint({"SetTextI18n"})
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        boolean onBack = false;
        // Without arguments onBack stays false and no back callback is registered.
        Bundle args = getArguments();
        if (args != null) {
            onBack = args.getBoolean("is_from_slide");
        }
        // Tying the callback to the view lifecycle owner means it is removed when this view is
        // destroyed, so recreating the view does not leave earlier callbacks behind.
        if (onBack) {
            // Register a callback to intercept the back button press
            ExitBackCallback callback = new ExitBackCallback(WelcomeAssessmentFragment.this);
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        }

        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    WindowInsetsControllerCompat helper = new WindowInsetsControllerCompat(activity.getWindow(), decorView);
                    // This is always true for the same reason as in createDefaultState, so the
                    // status bar always gets dark icons for a light background.
                    boolean lightStatusBar = Intrinsics.areEqual("quidel", "quidel")
                            || (Intrinsics.areEqual("quidel", "qVue") ? false : !Intrinsics.areEqual("quidel", "qVueInternal"));
                    helper.setAppearanceLightStatusBars(lightStatusBar);
                }
            }
            Window window2 = activity.getWindow();
            if (window2 != null) {
                // Without it the status bar colour set next has no effect.
                window2.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // The colour comes from the theme attribute attAppColorStatusBarSplash of the host
            // activity.
            activity.getWindow().setStatusBarColor(Analytics.getThemeColor(activity, R.attr.attAppColorStatusBarSplash));
        }
        View imageView = ((WelcomeAssessmentBinding) getBinding()).imgResultIndicator;
        // Always true, so the indicator is always shown; the GONE default is never kept.
        boolean isQuidel = Intrinsics.areEqual("quidel", "quidel");
        int i = View.GONE;
        // Set result indicator visible for Quidel builds
        if (isQuidel) {
            i = View.VISIBLE;
        } else if (!Intrinsics.areEqual("quidel", "qVue")) {
            Intrinsics.areEqual("quidel", "qVueInternal");
        }
        imageView.setVisibility(i);
        // The pattern gives the full weekday name, the full month name and a two-digit day in the
        // device locale, and it is formatted from the current time.
        SimpleDateFormat fmt = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
        Date date = new Date();
        String dateStr = fmt.format(date);
        ((WelcomeAssessmentBinding) getBinding()).tvTodayDate.setText(dateStr);
        // The START branch needs every condition: a corporate-site user who is not marked fully
        // vaccinated, with no running timer and no finished timer. Any other case falls through to
        // the test-day check in the else branch.
        if (Intrinsics.areEqual("quidel", "quidel") && Intrinsics.areEqual(PreferenceStore.sharedPrefs.getString("IS_CORPORATE_USER"), "Corporate Site") && !PreferenceStore.sharedPrefs.getBoolean("IS_FULLY_VACCINATED") && !Intrinsics.areEqual(PreferenceStore.sharedPrefs.getString("TIMER_STATE"), TimerStatus.RUNNING.getValue()) && !PreferenceStore.sharedPrefs.getBoolean("TIMER_FINISHED")) {
            ((WelcomeAssessmentBinding) getBinding()).tvWelcomeTitle.setText(getString(R.string.msg_start_your_routine));
            Button button = ((WelcomeAssessmentBinding) getBinding()).btnWelcomeHealthCheck;
            AppController appController = AppController.EMPTY;
            boolean enabled = false;
            GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
            if (organizationCodeResp != null && organizationCodeResp.getProctoring_enabled()) {
                enabled = true;
            }
            // Here enabled ^ true is simply !enabled, so without proctoring the button reads
            // start_btn and with proctoring it reads schedule_test.
            button.setText(getString(enabled ^ true ? R.string.start_btn : R.string.schedule_test));
            currentAction = AssessmentAction.START;
        } else {
        // resultBoolean starts true, so a missing organization response, a disabled health-check
        // module or a null test-day list all lead to the TAKE_TEST branch. Only the result of
        // TestDayChecker.containsDay can switch the screen to HEALTH_CHECK.
        AppController appController = AppController.EMPTY;
        boolean enabled = false;
        boolean resultBoolean = true;
        GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
        Boolean checkTestDay = organizationCodeResp == null ? null : organizationCodeResp.getHealth_check_module_enabled();
        // Comparing with Boolean.TRUE treats a null flag the same as false instead of failing on
        // unboxing.
        if (Intrinsics.areEqual(checkTestDay, Boolean.TRUE)) {
            GetOrganizationCodeResp organizationCodeResp1 = AppController.organizationCodeResp;
            ArrayList<Integer> testDays = organizationCodeResp1 == null ? null : organizationCodeResp1.getTest_days();
            if (testDays != null) {
                GetOrganizationCodeResp organizationCodeResp2 = AppController.organizationCodeResp;
                // The static field is read again, so these checks throw only if it became null
                // after the test above.
                ArrayList<Integer> checkTestDayCollection = organizationCodeResp2 == null ? null : organizationCodeResp2.getTest_days();
                Intrinsics.checkNotNull(checkTestDayCollection);
                Intrinsics.checkNotNullParameter(checkTestDayCollection, "daysData");

                Calendar calendar2 = Calendar.getInstance(Locale.ENGLISH);
                Date cDate = calendar2.getTime();
                DateFormatter dateFormatter = DateFormatter.INSTANCE;
                Calendar todayCalendar = (dateFormatter.toCalendar(cDate));
                // DAY_OF_WEEK, 1 for Sunday to 7 for Saturday, is the value compared against the
                // organization's test days.
                int currentWeekDay = todayCalendar.get(Calendar.DAY_OF_WEEK);

                resultBoolean = TestDayChecker.containsDay(currentWeekDay, "Day of week", currentWeekDay, checkTestDayCollection);
            }
        }
        // This branch and the next one share the same label rule and differ only in the action
        // stored and in the text shown when the timer is idle.
        if (resultBoolean) {
            currentAction = AssessmentAction.TAKE_TEST;
            ((WelcomeAssessmentBinding) getBinding()).tvWelcomeTitle.setText(getString(R.string.take_rapid_test));
            Button button = ((WelcomeAssessmentBinding) getBinding()).btnWelcomeHealthCheck;
            GetOrganizationCodeResp organizationCodeResp3 = AppController.organizationCodeResp;
            if (organizationCodeResp3 != null && organizationCodeResp3.getProctoring_enabled()) {
                enabled = true;
            }
            // The label is chosen in order. With proctoring enabled it is schedule_test. Otherwise
            // a TIMER_STATE equal to RUNNING's value, or TIMER_FINISHED, gives resume_test, and
            // neither gives take_the_test. For example, proctoring off with TIMER_FINISHED true
            // shows resume_test.
            button.setText(getString(enabled ^ true ? ((Intrinsics.areEqual(PreferenceStore.sharedPrefs.getString("TIMER_STATE"), TimerStatus.RUNNING.getValue()) || PreferenceStore.sharedPrefs.getBoolean("TIMER_FINISHED")) ? R.string.resume_test : R.string.take_the_test) : R.string.schedule_test));
        } else {
            currentAction = AssessmentAction.HEALTH_CHECK;
            ((WelcomeAssessmentBinding) getBinding()).tvWelcomeTitle.setText(getString(R.string.take_health_check));
            Button button2 = ((WelcomeAssessmentBinding) getBinding()).btnWelcomeHealthCheck;
            GetOrganizationCodeResp organizationCodeResp4 = AppController.organizationCodeResp;
            if (organizationCodeResp4 != null && organizationCodeResp4.getProctoring_enabled()) {
                enabled = true;
            }
            // The same rule as the TAKE_TEST branch applies, except that with proctoring off and
            // the timer idle the label is health_check.
            button2.setText(getString(enabled ^ true ? ((Intrinsics.areEqual(PreferenceStore.sharedPrefs.getString("TIMER_STATE"), TimerStatus.RUNNING.getValue()) || PreferenceStore.sharedPrefs.getBoolean("TIMER_FINISHED")) ? R.string.resume_test : R.string.health_check) : R.string.schedule_test));
        }
        }
        // The "welcome" key sent here is the same value the chat button later passes as
        // chat_identifier.
        sendChatMessage("welcome");
        ((WelcomeAssessmentBinding) getBinding()).btnWelcomeMsgBella.setOnClickListener(WelcomeAssessmentFragment.this);
        ((WelcomeAssessmentBinding) getBinding()).btnWelcomeHealthCheck.setOnClickListener(WelcomeAssessmentFragment.this);
        ((WelcomeAssessmentBinding) getBinding()).btnReschedule.setOnClickListener(WelcomeAssessmentFragment.this);
        ((WelcomeAssessmentBinding) getBinding()).btnJoinSession.setOnClickListener(WelcomeAssessmentFragment.this);
        ((WelcomeAssessmentBinding) getBinding()).ivSlide.setOnClickListener(WelcomeAssessmentFragment.this);
        ((WelcomeAssessmentBinding) getBinding()).ivCalender.setOnClickListener(WelcomeAssessmentFragment.this);
        // The installed version code comes from getLongVersionCode on API 28 and above and from
        // the int versionCode below it, and it is logged next to the build number stored under
        // NUMBER_BUILD_APP. A NameNotFoundException is only logged, so the shadow view below is
        // still shown.
        try {
            PackageManager pm = requireContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(requireContext().getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(packageInfo, "requireContext().package\u2026Context().packageName, 0)");
            long versionCodeVal = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            long app_build_number = PreferenceStore.sharedPrefs.getLong("NUMBER_BUILD_APP");
            AppLogger.Companion companion2 = AppLogger.Companion;
            companion2.log(String.valueOf(versionCodeVal), new Object[0]);
            companion2.log(String.valueOf(app_build_number));
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logException(e);
        }
        View level = ((WelcomeAssessmentBinding) getBinding()).whiteShadow;
        VisibilityUtils.setVisible(level, true);
    }

    /**
     * Inflates the layout without attaching it to group, then looks up each required child in a
     * fixed order. Because id always holds the id last looked up, the first missing view ends the
     * chain, and its resource name goes into the exception message.
     */
    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup group) {
        Intrinsics.checkNotNullParameter(inflater, "layoutInflater");
        View layoutView = inflater.inflate(R.layout.fragment_welcome_assessment, group, false);
        int id = R.id.btn_join_session;
        AppCompatButton child = (AppCompatButton) ViewBindings.findChildViewById(layoutView, id);
        if (child != null) {
            id = R.id.btnReschedule;
            AppCompatButton child2 = (AppCompatButton) ViewBindings.findChildViewById(layoutView, id);
            if (child2 != null) {
                id = R.id.btn_welcome_health_check;
                AppCompatButton child3 = (AppCompatButton) ViewBindings.findChildViewById(layoutView, id);
                if (child3 != null) {
                    id = R.id.btn_welcome_msg_bella;
                    AppCompatButton child4 = (AppCompatButton) ViewBindings.findChildViewById(layoutView, id);
                    if (child4 != null) {
                        id = R.id.guideline_end_welcome_assessment;
                        Guideline child5 = (Guideline) ViewBindings.findChildViewById(layoutView, id);
                        if (child5 != null) {
                            id = R.id.guideline_start_welcome_assessment;
                            Guideline child6 = (Guideline) ViewBindings.findChildViewById(layoutView, id);
                            if (child6 != null) {
                                id = R.id.img_result_indicator;
                                AppCompatImageView child7 = (AppCompatImageView) ViewBindings.findChildViewById(layoutView, id);
                                if (child7 != null) {
                                    id = R.id.ivCalender;
                                    AppCompatImageView child8 = (AppCompatImageView) ViewBindings.findChildViewById(layoutView, id);
                                    if (child8 != null) {
                                        id = R.id.ivSlide;
                                        AppCompatImageView child9 = (AppCompatImageView) ViewBindings.findChildViewById(layoutView, id);
                                        if (child9 != null) {
                                            id = R.id.toolbar_welcome_assessment;
                                            View childView = ViewBindings.findChildViewById(layoutView, id);
                                            if (childView != null) {
                                                // The included toolbar layout is bound through its
                                                // own binding and not kept as a plain view.
                                                VariantViewBinding binding = VariantViewBinding.bindToolbar(childView);
                                                id = R.id.tvEventBadgeCount;
                                                AppCompatTextView child10 = (AppCompatTextView) ViewBindings.findChildViewById(layoutView, id);
                                                if (child10 != null) {
                                                    id = R.id.tvTodayDate;
                                                    AppCompatTextView child11 = (AppCompatTextView) ViewBindings.findChildViewById(layoutView, id);
                                                    if (child11 != null) {
                                                        id = R.id.tv_welcome_result;
                                                        AppCompatTextView child12 = (AppCompatTextView) ViewBindings.findChildViewById(layoutView, id);
                                                        if (child12 != null) {
                                                            id = R.id.tv_welcome_title;
                                                            AppCompatTextView child13 = (AppCompatTextView) ViewBindings.findChildViewById(layoutView, id);
                                                            if (child13 != null) {
                                                                id = R.id.whiteShadow;
                                                                View childView2 = ViewBindings.findChildViewById(layoutView, id);
                                                                if (childView2 != null) {
                                                                    // The root view must be a ConstraintLayout, and the
                                                                    // arguments must follow the binding constructor's
                                                                    // order.
                                                                    WelcomeAssessmentBinding binding2 = new WelcomeAssessmentBinding((ConstraintLayout) layoutView, child, child2, child3, child4, child5, child6, child7, child8, child9, binding, child10, child11, child12, child13, childView2);
                                                                    return binding2;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one lookup returned null, for example when the layout lacks
        // tvTodayDate, which names that id.
        throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(id)));
    }

    /**
     * The handler checks for the slide image, reschedule, the chat button and the main button, in
     * that order. For the main button, proctoring is checked before currentAction is consulted.
     */
    @Override
    public void onClick(View view) {
        if(Intrinsics.areEqual(view, ((WelcomeAssessmentBinding) getBinding()).ivSlide)) {
            popBackStackCurrent();
        } else if (Intrinsics.areEqual(view, ((WelcomeAssessmentBinding) getBinding()).btnReschedule)) {
            navigateToNextStep();
        } else if (Intrinsics.areEqual(view, ((WelcomeAssessmentBinding) getBinding()).btnWelcomeMsgBella)) {
            Bundle args = new Bundle();
            args.putString("chat_identifier", "welcome");
            navigateSafelyWithArgs(R.id.action_welcomeAssessmentFragment_to_chat_fragment, args);
        } else if (Intrinsics.areEqual(view, ((WelcomeAssessmentBinding) getBinding()).btnWelcomeHealthCheck)) {
            AppController appController = AppController.EMPTY;
            GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
            boolean z = false;
            if (organizationCodeResp != null && organizationCodeResp.getProctoring_enabled()) {
                z = true;
            }
            // With proctoring enabled, currentAction is ignored. The booking screen opens only
            // when TimerUtils.checkBookingLimit returns true, and otherwise the tap ends here
            // without navigating.
            if (z) {
                if (!TimerUtils.checkBookingLimit(requireContext())) {
                    return;
                } else {
                    navigateSafely(R.id.EllelorBookingFragment);
                    return;
                }
            }
            switch (currentAction) {
                case TAKE_TEST:
                    PreferenceStore testPrefs = PreferenceStore.sharedPrefs;
                    String finalTimerState = testPrefs.getString("FINAL_TIMER_STATE");
                    TimerStatus timerStatus = TimerStatus.RUNNING;
                    // The FINAL_TIMER flags take precedence. If either is set, the flow resumes
                    // from LAST_TEST_FRAGMENT_NAME and falls back to the picture screen. Otherwise
                    // a running or finished TIMER resumes the same way but falls back to the timer
                    // page, and an idle timer starts over through navigateToNextStep.
                    if (!Intrinsics.areEqual(finalTimerState, timerStatus.getValue()) && !testPrefs.getBoolean("FINAL_TIMER_FINISHED")) {
                        if (Intrinsics.areEqual(testPrefs.getString("TIMER_STATE"), timerStatus.getValue()) || testPrefs.getBoolean("TIMER_FINISHED")) {
                            int index = testPrefs.getInt("SelectedStripeTYPE");
                            if (Intrinsics.areEqual(testPrefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_SEND_RESULT")) {
                                Bundle args = new Bundle();
                                // An index above -1 is forwarded as result_index with fromStrip
                                // set. Any smaller value opens the result screen with an empty
                                // bundle. For example, SelectedStripeTYPE 2 sends result_index 2
                                // and fromStrip true.
                                if (index > -1) {
                                    args.putInt("result_index", index);
                                    args.putBoolean("fromStrip", true);
                                    navigateSafelyWithArgs(R.id.healthFragmentv2, args);
                                } else {
                                    navigateSafelyWithArgs(R.id.healthFragmentv2, args);
                                }
                            } else if(Intrinsics.areEqual(testPrefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_STRIP")) {
                                navigateSafely(R.id.action_welcomeAssessmentFragment_to_stripe_page);
                            } else {
                                // The timer page is opened with both from_widget and from_app_icon
                                // set to true.
                                Bundle args = new Bundle();
                                args.putBoolean("from_widget", true);
                                args.putBoolean("from_app_icon", true);
                                navigateSafelyWithArgs(R.id.action_welcomeAssessmentFragment_to_timer_page, args);
                            }
                        } else {
                            navigateToNextStep();
                        }
                    } else {
                        int key = testPrefs.getInt("SelectedStripeTYPE");
                        if (Intrinsics.areEqual(testPrefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_SEND_RESULT")) {
                            Bundle args = new Bundle();
                            if (key > -1) {
                                args.putInt("result_index", key);
                                args.putBoolean("fromStrip", true);
                                navigateSafelyWithArgs(R.id.healthFragmentv2, args);
                            } else {
                                navigateSafelyWithArgs(R.id.healthFragmentv2, args);
                            }
                        } else if(Intrinsics.areEqual(testPrefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_STRIP")) {
                            navigateSafely(R.id.action_welcomeAssessmentFragment_to_stripe_page);
                        } else {
                            navigateSafely(R.id.action_welcomeAssessmentFragment_to_take_a_picture);
                        }
                    }
                    break;
                // This branch mirrors TAKE_TEST step for step. The only difference is that an idle
                // timer with no final-timer flags leads to navigateToVideoRepresentation instead
                // of navigateToNextStep.
                case HEALTH_CHECK:
                    PreferenceStore checkPrefs = PreferenceStore.sharedPrefs;
                    String finalCheckTimerState = checkPrefs.getString("FINAL_TIMER_STATE");
                    TimerStatus timerStatus1 = TimerStatus.RUNNING;
                    if (!Intrinsics.areEqual(finalCheckTimerState, timerStatus1.getValue()) && !checkPrefs.getBoolean("FINAL_TIMER_FINISHED")) {
                        if (Intrinsics.areEqual(checkPrefs.getString("TIMER_STATE"), timerStatus1.getValue()) || checkPrefs.getBoolean("TIMER_FINISHED")) {
                            int key = checkPrefs.getInt("SelectedStripeTYPE");
                            String lastFragmentName = checkPrefs.getString("LAST_TEST_FRAGMENT_NAME");
                            if (Intrinsics.areEqual(lastFragmentName, "LAST_TEST_FRAGMENT_SEND_RESULT")) {
                                Bundle args = new Bundle();
                                if (key > -1) {
                                    args.putInt("result_index", key);
                                    args.putBoolean("fromStrip", true);
                                    navigateSafelyWithArgs(R.id.healthFragmentv2, args);
                                } else {
                                    navigateSafelyWithArgs(R.id.healthFragmentv2, args);
                                }
                            } else if(Intrinsics.areEqual(checkPrefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_STRIP")) {
                                navigateSafely(R.id.action_welcomeAssessmentFragment_to_stripe_page);
                            } else {
                                Bundle args = new Bundle();
                                args.putBoolean("from_widget", true);
                                args.putBoolean("from_app_icon", true);
                                navigateSafelyWithArgs(R.id.action_welcomeAssessmentFragment_to_timer_page, args);
                            }
                        } else {
                            navigateToVideoRepresentation();
                        }
                    } else {
                        int key = checkPrefs.getInt("SelectedStripeTYPE");
                        if (Intrinsics.areEqual(checkPrefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_SEND_RESULT")) {
                            Bundle args = new Bundle();
                            if (key > -1) {
                                args.putInt("result_index", key);
                                args.putBoolean("fromStrip", true);
                                navigateSafelyWithArgs(R.id.healthFragmentv2, args);
                            } else {
                                navigateSafelyWithArgs(R.id.healthFragmentv2, args);
                            }
                        } else if(Intrinsics.areEqual(checkPrefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_STRIP")) {
                            navigateSafely(R.id.action_welcomeAssessmentFragment_to_stripe_page);
                        } else {
                            navigateSafely(R.id.action_welcomeAssessmentFragment_to_take_a_picture);
                        }
                    }
                    break;
                // Opens the routine steps with scope your_routine and does not consult any timer
                // preferences.
                case START:
                    Bundle routineArgs = new Bundle();
                    routineArgs.putString("scope", "your_routine");
                    navigateSafelyWithArgs(R.id.action_welcomeAssessmentFragment_to_you_routine_steps, routineArgs);
                    break;
                default:
                    return;
            }
        }
    }

    @Override
    public PageType getScreenEvent() {
        return PageType.WELCOME_HEALTH_ASSESSMENT;
    }

    /**
     * requireArguments throws when the fragment was created without arguments. The catch swallows
     * that, so creation continues normally.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            Bundle resultIndexBundle = requireArguments();
            int resultIndex = resultIndexBundle.getInt("result_index", -1);
        } catch (Exception ignored) {

        }
    }

    @Override
    public String getScreenTag() {
        return "WelcomeAssessmentFragment";
    }

    /**
     * Only the chat button follows b. The main button and the other views keep their current
     * enabled state.
     */
    @Override
    public void onStepCompleted(boolean b) {
        AppCompatButton appCompatButton = ((WelcomeAssessmentBinding) getBinding()).btnWelcomeMsgBella;
        Intrinsics.checkNotNullExpressionValue(appCompatButton, "binding.btnWelcomeMsgBella");
        ViewExtensions.setEnabled(appCompatButton, b);
    }

    /**
     * These are the intents of the main button. onViewCreated picks one, and onClick switches on
     * it when proctoring is disabled.
     */
    public enum AssessmentAction {
        TAKE_TEST, HEALTH_CHECK, START
    }
}
