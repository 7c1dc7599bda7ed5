/*
 * Shows the splash screen with sign-up, start and login buttons, styles the status bar, logo and
 * shadow, and decides where the app goes on launch or resume. onViewCreated sets up the window and
 * views, clears a bottom-sheet flag, asks the view model to check consent, and observes the
 * consent and organization-code live data through observers that receive this fragment.
 * navigateNext makes the routing decision from PreferenceStore keys and the shared
 * AppController.organizationCodeResp, may write some keys back, and ends in at most one
 * navigateSafely or navigateSafelyWithArgs call. The view model comes from a lazy delegate built
 * in the constructor and scoped to this fragment's own store. Button clicks lead to
 * organization-code entry or to sign-up in login mode.
 */
package com.zalvavo.bellahealth.presentation.splash;

import bundles.BundleHelper;

import app.main.DialogHolder;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.timer.TimerStatus;

import app.binding.SplashBinding;

import androidx.core.view.WindowInsetsControllerCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.splash.DeepLinkStateObserver;
import app.splash.HiltBaseFragment;
import app.splash.OrganizationCodeObserver;

import kotlin.jvm.internal.Intrinsics;
import app.maps.Analytics;
import app.maps.ViewExtensions;

import kotlin.text.StringsKt;

import ui.toolbar.ToolbarConfig;

import prefs.PreferenceStore;

import app.healthresult.TestDayChecker;

import dates.DateFormatter;

import kotlin.Lazy;
import kotlin.NotImplementedError;

import kotlin.jvm.internal.Reflection;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * One instance acts as the click listener for all three buttons, and onClick tells them apart by
 * comparing the clicked view with each binding field.
 */
public final class SplashFragment extends HiltBaseFragment implements View.OnClickListener {

    public static final int REQUEST_CODE = 0;

    /**
     * Built in the constructor; the SplashViewModel is only created the first time getViewModel
     * reads it, and it is then kept in this fragment's ViewModelStore.
     */
    public final Lazy viewModelDelegate;

    @Override
    public String getScreenTag() {
        return "SplashFragment";
    }

    @Override
    public ToolbarConfig createDefaultState() {
        return new ToolbarConfig(
                -1,
                -1,
                "",
                "",
                -1,
                -1,
                -1,
                -1,
                -1,
                null,
                new ArrayList<>(),
                null,
                null,
                -1,
                false,
                false
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        boolean isLightStatusBar;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // getActivity is null while the fragment is detached; in that case all status-bar styling
        // is skipped and only the view setup runs.
        Activity activity = getActivity();
        boolean showLogoForQVue = true;
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // The compat controller wraps the window and its decor view so
                    // setAppearanceLightStatusBars works the same across API levels.
                    WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(activity.getWindow(), decorView);
                    // The first literal is compared with itself, so the condition is true and
                    // isLightStatusBar is set to true, which asks for dark status-bar icons on a
                    // light background.
                    if (Intrinsics.areEqual("quidel", "quidel")
                            || (Intrinsics.areEqual("quidel", "qVue") ? false : !Intrinsics.areEqual("quidel", "qVueInternal"))) {
                        isLightStatusBar = true;
                    } else {
                        isLightStatusBar = false;
                    }
                    insetsController.setAppearanceLightStatusBars(isLightStatusBar);
                }
            }
            Window statusWindow = activity.getWindow();
            if (statusWindow != null) {
                // setStatusBarColor below has no effect unless this flag is set.
                statusWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // The colour is resolved from a theme attribute against the activity, so it follows
            // whatever theme the activity uses.
            activity.getWindow().setStatusBarColor(Analytics.getThemeColor(activity, R.attr.attAppColorStatusBarSplash));
        }
        // getBinding returns the ViewBinding made by inflateBinding, so the cast to SplashBinding
        // holds for this fragment.
        ImageView logoQuidel = ((SplashBinding) getBinding()).logoQuidel;
        boolean isQuidel = Intrinsics.areEqual("quidel", "quidel");
        // With "quidel" the logo is always hidden.
        logoQuidel.setVisibility(isQuidel
                || (!Intrinsics.areEqual("quidel", "qVue") ? !Intrinsics.areEqual("quidel", "qVueInternal") : !showLogoForQVue) ? View.GONE : View.VISIBLE);
        if (!Intrinsics.areEqual("quidel", "quidel") && !Intrinsics.areEqual("quidel", "qVue")) {
            Intrinsics.areEqual("quidel", "qVueInternal");
        }
        AppCompatButton btnLogin = ((SplashBinding) getBinding()).btnLogin;
        Intrinsics.checkNotNullExpressionValue(btnLogin, "binding.btnLogin");
        // Only the login and sign-up buttons get the default style; btnLetsStart keeps its layout
        // styling.
        ViewExtensions.applyDefaultStyle(btnLogin);
        AppCompatButton btnSignUp = ((SplashBinding) getBinding()).btnSignUp;
        Intrinsics.checkNotNullExpressionValue(btnSignUp, "binding.btnSignUp");
        ViewExtensions.applyDefaultStyle(btnSignUp);
        View whiteShadow = ((SplashBinding) getBinding()).whiteShadow;
        // The default is GONE, but the first comparison matches a literal with itself, so the
        // shadow is set to VISIBLE.
        int shadowVisibility = View.GONE;
        if (Intrinsics.areEqual("quidel", "quidel")) {
            shadowVisibility = View.VISIBLE;
        } else if (!Intrinsics.areEqual("quidel", "qVue")) {
            Intrinsics.areEqual("quidel", "qVueInternal");
        }
        whiteShadow.setVisibility(shadowVisibility);
        // The flag is reset each time the view is created, so a bottom sheet shown in an earlier
        // visit does not carry over.
        PreferenceStore.INSTANCE.putBoolean("HAS_BOTTOMSHEET_OPENED", false);
        // checkConsent runs before the observer is attached, but LiveData hands the current value
        // to an observer when it becomes active, so a result set before that point is still
        // received.
        getViewModel().checkConsent();
        ((SplashBinding) getBinding()).btnSignUp.setOnClickListener(this);
        ((SplashBinding) getBinding()).btnLetsStart.setOnClickListener(this);
        ((SplashBinding) getBinding()).btnLogin.setOnClickListener(this);
        // Using the view lifecycle owner removes these observers when the view is destroyed, so
        // recreating the view does not stack duplicate observers on the same live data.
        getViewModel().consent.observe(getViewLifecycleOwner(), new DeepLinkStateObserver<>(this));
        getViewModel().orgCode.observe(getViewLifecycleOwner(), new OrganizationCodeObserver<>(this));
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        View view = layoutInflater.inflate(R.layout.fragment_splash, container, false);
        int id = R.id.btnLetsStart;
        AppCompatButton btnLetsStart = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnLetsStart);
        if (btnLetsStart != null) {
            id = R.id.btnLogin;
            AppCompatButton btnLogin = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnLogin);
            if (btnLogin != null) {
                id = R.id.btnSignUp;
                AppCompatButton btnSignUp = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnSignUp);
                if (btnSignUp != null) {
                    id = R.id.logoQuidel;
                    ImageView logoQuidel = (ImageView) ViewBindings.findChildViewById(view, R.id.logoQuidel);
                    if (logoQuidel != null) {
                        id = R.id.whiteShadow;
                        View whiteShadow = ViewBindings.findChildViewById(view, R.id.whiteShadow);
                        if (whiteShadow != null) {
                            // The root view is cast to ConstraintLayout, so the layout's root must
                            // be of that type or a ClassCastException is thrown here.
                            return new SplashBinding((ConstraintLayout) view, btnLetsStart, btnLogin, btnSignUp, logoQuidel, whiteShadow);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form so the message is
        // readable.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onStepCompleted(boolean success) {
        throw new NotImplementedError(Intrinsics.stringPlus("An operation is not implemented: ", "Not yet implemented"));
    }

    /**
     * Reading the delegate resolves this fragment's ViewModelStore, so call this only while the
     * fragment is attached; a detached fragment cannot provide its store.
     */
    public final SplashViewModel getViewModel() {
        return (SplashViewModel) viewModelDelegate.getValue();
    }

    /**
     * Picks one destination and navigates. When isResume is false, a welcome check runs first.
     * After that, the code follows the proctoring routes if the cached organization response has
     * proctoring enabled, and the local test-state routes if not. Within each part the first
     * condition that matches wins. Some branches navigate with arguments and return early, and two
     * non-participant cases return without navigating at all.
     */
    public final void navigateNext(boolean isResume, boolean isMinimized) {
        int _destinationFragment;

        int destenationFragment;

        // Users without demographic data start at the welcome screen
        if (!isResume) {
            boolean needsWelcome;
            // The first literal differs from both of the others, so this first branch is the one
            // taken: a non-empty stored_demographic string or the is_demographic_filled flag is
            // enough to skip the welcome screen.
            if (!(Intrinsics.areEqual("quidel", "qVue") || Intrinsics.areEqual("quidel", "qVueInternal"))) {
                PreferenceStore prefs = PreferenceStore.INSTANCE;
                String string = prefs.getString("stored_demographic");
                // Example: stored_demographic is null and is_demographic_filled is false, so
                // needsWelcome is true and the app goes to the welcome screen and returns.
                if ((string != null && string.length() != 0) || prefs.getBoolean("is_demographic_filled")) {
                    needsWelcome = false;
                } else {
                    needsWelcome = true;
                }
            } else if (PreferenceStore.INSTANCE.getBoolean("is_demographic_filled")) {
                needsWelcome = false;
            } else {
                needsWelcome = true;
            }
            if (needsWelcome) {
                destenationFragment = R.id.action_splash_to_welcome_fragment;
                navigateSafely(destenationFragment);
                return;
            }
        }
        // The response is shared static state; if it is null or proctoring is off,
        // proctoringEnabled is false and the code drops through to the non-proctoring routes
        // below.
        GetOrganizationCodeResp resp = AppController.organizationCodeResp;
        boolean proctoringEnabled = resp != null && resp.getProctoring_enabled();
        if (proctoringEnabled) {
            PreferenceStore prefs = PreferenceStore.INSTANCE;
            // testPositive is true only when current_active_pass is 0. The four branches below
            // combine isResume with a pass value of 1 or 0 and require
            // IS_USER_NON_PARTICIPANT_SUBMIT_RESULT; anything else goes to the logged-in check.
            boolean testPositive = prefs.getInt("current_active_pass") == 0;
            if (isResume && prefs.getBoolean("IS_USER_NON_PARTICIPANT_SUBMIT_RESULT", false) && prefs.getInt("current_active_pass") == 1) {
                // Once the welcome end time has passed, a resumed user with pass 1 goes to
                // scheduling no matter what the session status is.
                if (getWelcomeTimeElapsed()) {
                    destenationFragment = R.id.schedulingFragment;
                } else {
                    GetOrganizationCodeResp orgResp = AppController.organizationCodeResp;
                    boolean sessionCompleted = false;
                    if (orgResp != null && orgResp.getProctoring_enabled()) {
                        GetOrganizationCodeResp currentResp = AppController.organizationCodeResp;
                        // The lookup is null-safe at each step, so a missing response or config
                        // leaves proctorResult null rather than throwing.
                        GetOrganizationCodeResp.EllelorConfig ellelor = currentResp != null ? currentResp.getEllelor() : null;
                        GetOrganizationCodeResp.ProctorResult proctorResult = ellelor != null ? ellelor.getProctorResult() : null;
                        // A missing ellelor or proctor result counts as not completed.
                        sessionCompleted = proctorResult == GetOrganizationCodeResp.ProctorResult.COMPLETION;
                    }
                    if (!sessionCompleted) {
                        // Not completed leads to the result welcome screen; completed leads to the
                        // session-status screen.
                        destenationFragment = R.id.action_splash_to_welcome_result_fragment;
                    } else {
                        destenationFragment = R.id.FragmentWelcomeSessionStatus;
                    }
                }
            } else if (isResume && prefs.getBoolean("IS_USER_NON_PARTICIPANT_SUBMIT_RESULT", false) && prefs.getInt("current_active_pass") == 0) {
                GetOrganizationCodeResp orgResp = AppController.organizationCodeResp;
                boolean sessionCompleted = false;
                if (orgResp != null && orgResp.getProctoring_enabled()) {
                    GetOrganizationCodeResp currentResp = AppController.organizationCodeResp;
                    GetOrganizationCodeResp.EllelorConfig ellelor = currentResp != null ? currentResp.getEllelor() : null;
                    GetOrganizationCodeResp.ProctorResult proctorResult = ellelor != null ? ellelor.getProctorResult() : null;
                    sessionCompleted = proctorResult == GetOrganizationCodeResp.ProctorResult.COMPLETION;
                }
                if (sessionCompleted) {
                    destenationFragment = R.id.FragmentWelcomeSessionStatus;
                } else {
                    destenationFragment = R.id.action_splash_to_welcome_positive_result_fragment;
                }
            } else if (!isResume && prefs.getBoolean("IS_USER_NON_PARTICIPANT_SUBMIT_RESULT", false) && prefs.getInt("current_active_pass") == 1) {
                // from_widget defaults to true here, so a missing key counts as having come from
                // the widget.
                if (getWelcomeTimeElapsed() && prefs.getBoolean("from_widget", true)) {
                    destenationFragment = R.id.schedulingFragment;
                } else {
                    GetOrganizationCodeResp orgResp = AppController.organizationCodeResp;
                    boolean sessionCompleted = false;
                    if (orgResp != null && orgResp.getProctoring_enabled()) {
                        GetOrganizationCodeResp currentResp = AppController.organizationCodeResp;
                        GetOrganizationCodeResp.EllelorConfig ellelor = currentResp != null ? currentResp.getEllelor() : null;
                        GetOrganizationCodeResp.ProctorResult proctorResult = ellelor != null ? ellelor.getProctorResult() : null;
                        sessionCompleted = proctorResult == GetOrganizationCodeResp.ProctorResult.COMPLETION;
                    }
                    if (sessionCompleted) {
                        destenationFragment = R.id.FragmentWelcomeSessionStatus;
                    } else if (!testPositive) {
                        destenationFragment = R.id.action_splash_to_welcome_negative_result_fragment;
                    } else {
                        destenationFragment = R.id.action_splash_to_welcome_positive_result_fragment;
                    }
                }
            } else if (!isResume && prefs.getBoolean("IS_USER_NON_PARTICIPANT_SUBMIT_RESULT", false) && prefs.getInt("current_active_pass") == 0) {
                // Scheduling needs both conditions, the welcome end time passed and
                // IS_RESULT_EXPIRED set; if either one is missing, the result or status screen is
                // used.
                if (getWelcomeTimeElapsed() && isResultExpired()) {
                    destenationFragment = R.id.schedulingFragment;
                } else {
                    GetOrganizationCodeResp orgResp = AppController.organizationCodeResp;
                    boolean sessionCompleted = false;
                    if (orgResp != null && orgResp.getProctoring_enabled()) {
                        GetOrganizationCodeResp currentResp = AppController.organizationCodeResp;
                        GetOrganizationCodeResp.EllelorConfig ellelor = currentResp != null ? currentResp.getEllelor() : null;
                        GetOrganizationCodeResp.ProctorResult proctorResult = ellelor != null ? ellelor.getProctorResult() : null;
                        sessionCompleted = proctorResult == GetOrganizationCodeResp.ProctorResult.COMPLETION;
                    }
                    if (sessionCompleted) {
                        destenationFragment = R.id.FragmentWelcomeSessionStatus;
                    } else if (!testPositive) {
                        destenationFragment = R.id.action_splash_to_welcome_negative_result_fragment;
                    } else {
                        destenationFragment = R.id.action_splash_to_welcome_positive_result_fragment;
                    }
                }
            } else if (prefs.getBoolean("IS_USER_LOGGED_IN", false)) {
                String email = prefs.getString("USER_EMAIL_ID");
                // checkNotNull throws a NullPointerException if USER_EMAIL_ID is absent, so a
                // logged-in user is expected to have an email stored.
                Intrinsics.checkNotNull(email);
                // An empty email has length 0 and isBlank is true for it, so "" goes to
                // scheduling. A whitespace-only email such as "  " has length 2, skips this block
                // and continues below.
                if (!(email.length() > 0)) {
                    String currentEmail = prefs.getString("USER_EMAIL_ID");
                    Intrinsics.checkNotNull(currentEmail);
                    if (StringsKt.isBlank(currentEmail)) {
                        destenationFragment = R.id.schedulingFragment;
                        navigateSafely(destenationFragment);
                        return;
                    }
                }
                // The shared dialog is dismissed before navigating, and any exception from
                // isShowing or dismiss is swallowed so routing still goes on.
                try {
                    Dialog dialog = DialogHolder.dialog;
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            Dialog shownDialog = DialogHolder.dialog;
                            Intrinsics.checkNotNull(shownDialog);
                            shownDialog.dismiss();
                        }
                        // The reference is cleared even when the dialog was not showing, so the
                        // stale dialog is not reused later.
                        DialogHolder.dialog = null;
                    }
                } catch (Exception ignored) {

                }
                // Read up front but used only when demographics are not filled.
                boolean nonParticipant = prefs.getBoolean("IS_USER_NON_PARTICIPANT");
                if (prefs.getBoolean("is_demographic_filled")) {
                    prefs.putBoolean("DONE_GET_STARTED", true);
                    // While the welcome period is still running, endTime is reset to 0 and the
                    // user goes to scheduling.
                    if (!getWelcomeTimeElapsed()) {
                        prefs.putLong("endTime", 0L);
                        destenationFragment = R.id.schedulingFragment;
                    } else if (!isResultExpired()) {
                        GetOrganizationCodeResp orgResp = AppController.organizationCodeResp;
                        boolean sessionCompleted = false;
                        if (orgResp != null && orgResp.getProctoring_enabled()) {
                            GetOrganizationCodeResp currentResp = AppController.organizationCodeResp;
                            GetOrganizationCodeResp.EllelorConfig ellelor = currentResp != null ? currentResp.getEllelor() : null;
                            GetOrganizationCodeResp.ProctorResult proctorResult = ellelor != null ? ellelor.getProctorResult() : null;
                            sessionCompleted = proctorResult == GetOrganizationCodeResp.ProctorResult.COMPLETION;
                        }
                        if (sessionCompleted) {
                            // Even with a completed session, a current_active_pass of -1 sends the
                            // user to scheduling instead of the status screen.
                            if (prefs.getInt("current_active_pass") != -1) {
                                destenationFragment = R.id.FragmentWelcomeSessionStatus;
                            } else {
                                destenationFragment = R.id.schedulingFragment;
                            }
                        } else if (Intrinsics.areEqual(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_SEND_RESULT")) {
                            destenationFragment = (testPositive) ?
                                    R.id.welcomePositiveResultFragment : R.id.welcomeNegativeResult;
                        } else {
                            destenationFragment = R.id.schedulingFragment;
                        }
                    } else {
                        destenationFragment = R.id.schedulingFragment;
                    }
                } else {
                    // A non-participant without demographics returns without any navigation, so
                    // the splash screen stays up.
                    if (nonParticipant) {
                        return;
                    }
                    destenationFragment = R.id.action_splash_to_health_fragment;
                }
            } else {
                // Under proctoring, a user who is not logged in and matched no earlier case goes
                // to scheduling.
                destenationFragment = R.id.schedulingFragment;
            }
            navigateSafely(destenationFragment);
            return;
        }
        PreferenceStore prefs = PreferenceStore.INSTANCE;
        // Without proctoring the checks run in this order and the first match wins: the strip
        // step, then send-result, then timer state, then the non-participant submit cases, then
        // result expiry, and last the login state.
        if (Intrinsics.areEqual(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_STRIP")) {
            _destinationFragment = R.id.action_splash_to_strip_fragment;
            // FROM_HOME tells the strip screen that it was opened from this route.
            Bundle bundle = BundleHelper.createBundle("FROM_HOME", true);
            navigateSafelyWithArgs(_destinationFragment, bundle);
            return;
        }
        if (Intrinsics.areEqual(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_SEND_RESULT")) {
            // When SelectedStripeTYPE is 4 or 5, the check i > -1 always holds, so both extras are
            // set and i is passed on as result_index.
            int i = prefs.getInt("SelectedStripeTYPE");
            if ((i == 4) || (i == 5)) {
                Bundle bundle = new Bundle();
                if (i > -1) {
                    bundle.putInt("result", 3);
                    bundle.putInt("result_index", i);
                }
                destenationFragment = R.id.action_splash_to_health_fragment;
                navigateSafelyWithArgs(destenationFragment, bundle);
                return;
            }
            // A stripe type of -1 goes to the welcome screen with an empty bundle. Any other value
            // falls to the welcome_fragment destination below with no arguments.
            if (i == -1) {
                Bundle bundle = new Bundle();
                destenationFragment = R.id.action_splash_to_welcome_fragment;
                navigateSafelyWithArgs(destenationFragment, bundle);
                return;
            }
            destenationFragment = R.id.welcome_fragment;
        } else if (Intrinsics.areEqual(prefs.getString("FINAL_TIMER_STATE"), TimerStatus.RUNNING.getValue()) || prefs.getBoolean("FINAL_TIMER_FINISHED")) {
            int stripeType = prefs.getInt("SelectedStripeTYPE");
            if (!Intrinsics.areEqual(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_SEND_RESULT")) {
                destenationFragment = (Intrinsics.areEqual(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_STRIP")) ? R.id.action_welcomeAssessmentFragment_to_stripe_page : R.id.action_splash_to_take_a_picture;
            } else {
                Bundle bundle = new Bundle();
                if (stripeType > -1) {
                    // The extras are added only for a stripe type above -1, so the health screen
                    // gets no index when none was stored.
                    bundle.putInt("result_index", stripeType);
                    bundle.putBoolean("fromStrip", true);
                }
                _destinationFragment = R.id.healthFragmentv2;
                navigateSafelyWithArgs(_destinationFragment, bundle);
                return;
            }
        } else if (Intrinsics.areEqual(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_TIMER")) {
            _destinationFragment = R.id.action_splash_to_welcome_fragment;
            // from_widget is passed as true so the welcome screen knows it was reached from the
            // timer step.
            Bundle bundle = BundleHelper.createBundle("from_widget", true);
            navigateSafelyWithArgs(_destinationFragment, bundle);
            return;
        } else if (Intrinsics.areEqual(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "TIMER_MINIMIZED") && !Intrinsics.areEqual(prefs.getString("FINAL_TIMER_STATE"), TimerStatus.NOT_STARTED.getValue())) {
            // If the store's count is above 2, the timer opens with IS_FROM_ROLL_DIALOG set;
            // otherwise it opens without arguments.
            if (prefs.getCount() > 2) {
                _destinationFragment = R.id.timerFragment;
                Bundle bundle = BundleHelper.createBundle("IS_FROM_ROLL_DIALOG", true);
                navigateSafelyWithArgs(_destinationFragment, bundle);
                return;
            }
            destenationFragment = R.id.timerFragment;
        } else if (isResume && prefs.getBoolean("IS_USER_NON_PARTICIPANT_SUBMIT_RESULT", false) && !prefs.getBoolean("IS_USER_REPORT_POSITIVE", false)) {
            if (!getWelcomeTimeElapsed()) {
                destenationFragment = R.id.action_splash_to_welcome_result_fragment;
            } else {
                destenationFragment = R.id.action_splash_to_welcome_assessment_fragment;
            }
        } else if (isResume && prefs.getBoolean("IS_USER_NON_PARTICIPANT_SUBMIT_RESULT", false) && prefs.getBoolean("IS_USER_REPORT_POSITIVE", false)) {
            destenationFragment = R.id.action_splash_to_welcome_positive_result_fragment;
        } else if (!isResume && prefs.getBoolean("IS_USER_NON_PARTICIPANT_SUBMIT_RESULT", false) && !prefs.getBoolean("IS_USER_REPORT_POSITIVE", false)) {
            // from_widget defaults to true, so the assessment route needs the welcome time to have
            // passed and the widget flag to be missing or true.
            if (!getWelcomeTimeElapsed() || !prefs.getBoolean("from_widget", true)) {
                // Here isMinimized decides between the two result screens: true picks the
                // positive-result route, false the negative-result route.
                destenationFragment = !isMinimized ? R.id.action_splash_to_welcome_negative_result_fragment
                        : R.id.action_splash_to_welcome_positive_result_fragment;
            } else {
                destenationFragment = R.id.action_splash_to_welcome_assessment_fragment;
            }
        } else if (!isResume && prefs.getBoolean("IS_USER_NON_PARTICIPANT_SUBMIT_RESULT", false) && prefs.getBoolean("IS_USER_REPORT_POSITIVE", false)) {
            // The assessment route needs both the welcome time passed and the result expired; if
            // either is false, isMinimized picks the result screen.
            if (!getWelcomeTimeElapsed() || !isResultExpired()) {
                navigateSafely(isMinimized ? R.id.action_splash_to_welcome_positive_result_fragment
                        : R.id.action_splash_to_welcome_negative_result_fragment);
                return;
            }
            destenationFragment = R.id.action_splash_to_welcome_assessment_fragment;
        } else if (prefs.getBoolean("IS_RESULT_EXPIRED")) {
            // Hide the test option when today is not one of the organization's test days
            Bundle bundle = new Bundle();
            GetOrganizationCodeResp orgResp = AppController.organizationCodeResp;
            boolean canTakeTest;
            if (orgResp == null ? false : Intrinsics.areEqual(orgResp.getHealth_check_module_enabled(), Boolean.TRUE)) {
                GetOrganizationCodeResp daysResp = AppController.organizationCodeResp;
                if ((daysResp == null ? null : daysResp.getTest_days()) != null) {
                    GetOrganizationCodeResp currentResp = AppController.organizationCodeResp;
                    ArrayList<Integer> testDays;
                    if (currentResp == null) {
                        testDays = null;
                    } else {
                        testDays = currentResp.getTest_days();
                    }
                    Intrinsics.checkNotNull(testDays);
                    // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; testDays is compared in that
                    // numbering.
                    Date date = Calendar.getInstance(Locale.ENGLISH).getTime();
                    int dayOfWeek = DateFormatter.INSTANCE.toCalendar(date).get(Calendar.DAY_OF_WEEK);
                    // The value returned by TestDayChecker.containsDay for today's day and the
                    // organization's testDays decides whether the test option is kept.
                    canTakeTest = TestDayChecker.containsDay(dayOfWeek, "Day of week", dayOfWeek, testDays);
                } else {
                    canTakeTest = true;
                }
            } else {
                canTakeTest = true;
            }
            // The flag is the inverse of canTakeTest, so the welcome screen hides the test option
            // only when today failed the check.
            bundle.putBoolean("HIDE_TAKE_TEST", !canTakeTest);
            _destinationFragment = R.id.action_splash_to_welcome_fragment;
            navigateSafelyWithArgs(_destinationFragment, bundle);
            return;
        } else if (!prefs.getBoolean("IS_USER_LOGGED_IN", false)) {
            destenationFragment = R.id.action_splash_to_welcome_fragment;
        } else {
            // Same email and dialog handling as in the proctoring route, except that an empty
            // email leads to the welcome screen instead of scheduling.
            String email = prefs.getString("USER_EMAIL_ID");
            Intrinsics.checkNotNull(email);
            if (!(email.length() > 0)) {
                String currentEmail = prefs.getString("USER_EMAIL_ID");
                Intrinsics.checkNotNull(currentEmail);
                if (StringsKt.isBlank(currentEmail)) {
                    destenationFragment = R.id.action_splash_to_welcome_fragment;
                    navigateSafely(destenationFragment);
                    return;
                }
            }
            try {
                Dialog dialog = DialogHolder.dialog;
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        Dialog shownDialog = DialogHolder.dialog;
                        Intrinsics.checkNotNull(shownDialog);
                        shownDialog.dismiss();
                    }
                    DialogHolder.dialog = null;
                }
            } catch (Exception ignored) {

            }
            boolean nonParticipant = prefs.getBoolean("IS_USER_NON_PARTICIPANT");
            if (prefs.getBoolean("is_demographic_filled")) {
                prefs.putBoolean("DONE_GET_STARTED", true);
                // While the welcome period is still running, endTime is reset to 0 and the user
                // goes to the assessment welcome screen.
                if (!getWelcomeTimeElapsed()) {
                    prefs.putLong("endTime", 0L);
                    destenationFragment = R.id.action_splash_to_welcome_assessment_fragment;
                } else if (!isResultExpired()) {
                    if (Intrinsics.areEqual(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_SEND_RESULT")) {
                        // Here isMinimized picks the result screen: true gives the positive-result
                        // screen, false the negative one.
                        destenationFragment = (isMinimized) ?
                                R.id.welcomePositiveResultFragment : R.id.welcomeNegativeResult;
                    } else if (Intrinsics.areEqual(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "TIMER_MINIMIZED") && Intrinsics.areEqual(prefs.getString("FINAL_TIMER_STATE"), TimerStatus.NOT_STARTED.getValue())) {
                        destenationFragment = R.id.timerFragment;
                    } else {
                        destenationFragment = R.id.action_splash_to_welcome_fragment;
                    }
                } else {
                    destenationFragment = R.id.action_splash_to_welcome_assessment_fragment;
                }
            } else {
                // As in the proctoring route, a non-participant without demographics returns
                // without navigating.
                if (nonParticipant) {
                    return;
                }
                destenationFragment = R.id.action_splash_to_health_fragment;
            }
        }
        // The shared exit for every branch that set destenationFragment without navigating on its
        // own.
        navigateSafely(destenationFragment);
    }

    /**
     * The comparison is strictly greater than: with WELCOME_END_TIME at 1000, a current time of
     * 1000 gives false and 1001 gives true.
     */
    public final boolean getWelcomeTimeElapsed() {
        return System.currentTimeMillis() > PreferenceStore.INSTANCE.getLong("WELCOME_END_TIME");
    }

    /**
     * Only reads the stored flag; no time is compared here.
     */
    public final boolean isResultExpired() {
        return PreferenceStore.INSTANCE.getBoolean("IS_RESULT_EXPIRED");
    }

    @Override
    public void onClick(View v) {
        boolean isStartClick;
        if (Intrinsics.areEqual(v, ((SplashBinding) getBinding()).btnSignUp)) {
            isStartClick = true;
        } else {
            isStartClick = Intrinsics.areEqual(v, ((SplashBinding) getBinding()).btnLetsStart);
        }
        if (isStartClick) {
            navigateSafely(R.id.action_splash_fragment_to_organizationCodeFragment);
        } else if (Intrinsics.areEqual(v, ((SplashBinding) getBinding()).btnLogin)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_FROM_LOGIN", true);
            navigateSafelyWithArgs(R.id.action_splash_to_signup_fragment, bundle);
        }
    }

    /**
     * The supplier chain makes the fragment itself the ViewModelStoreOwner, so the view model
     * lives as long as this fragment rather than its activity. The null factory producer makes the
     * lazy use the fragment's default factory.
     */
    public SplashFragment() {
        ParentFragmentSupplier parentFragmentSupplier = new ParentFragmentSupplier(this);
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SplashViewModel.class), new ViewModelStoreSupplier(parentFragmentSupplier), null);
    }

}
