/*
 * Shows a success screen whose texts, screen-event page type, side effects and next destination
 * depend on one SuccessFlow value. onCreate picks that value from the success_flow_enum argument,
 * defaulting to GENERAL_SUCCESS. onViewCreated fills the texts, runs flow-specific work such as
 * storing sign-up flags or choosing a vaccine message, and starts a Lottie animation loaded from
 * assets. The action button routes to the splash screen or, for TEST_SUBMIT, to a result screen
 * picked from organization settings and stored preferences. binding5 is assigned in inflateBinding
 * and cleared in onDestroyView, so code reading it checks for null.
 */
package com.zalvavo.bellahealth.presentation.generalsuccess;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.binding.LottieFooterBinding;
import app.onboarding.BaseFlowFragment;
import app.timer.LottieCompositionListener;
import app.timer.LottieLoopAnimatorListener;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import androidx.core.view.ViewCompat;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

import screens.PageType;

import com.airbnb.lottie.LottieTask;

import kotlin.NotImplementedError;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class GeneralSuccessFragment extends BaseFlowFragment implements View.OnClickListener {
    public LottieFooterBinding binding5;
    /**
     * Starts as GENERAL_SUCCESS and is replaced in onCreate only when the argument key exists.
     */
    public SuccessFlow successFlow;

    public GeneralSuccessFragment() {
        successFlow = SuccessFlow.GENERAL_SUCCESS;
    }

    @Override
    public String getScreenTag() {
        return "GeneralSuccessFragment";
    }

    @Override
    public PageType getScreenEvent() {
        // Only four flows have their own page type; GENERAL_SUCCESS, SIGNUP, VACCINE and
        // TEST_SUBMIT all fall to SIGN_UP_SUCCESS.
        final SuccessFlow successFlow = this.successFlow;
        PageType type;
        switch (successFlow) {
            case PROFILE: {
                type = PageType.MY_ACCOUNT_SUCCESS;
                break;
            }
            case DEMOGRAPHIC: {
                type = PageType.DEMOGRAPHIC_SUCCESS;
                break;
            }
            case NOTIFICATION_SET: {
                type = PageType.NOTIFICATION_SET_SUCCESS;
                break;
            }
            case NOTIFICATION_CLEARED: {
                type = PageType.NOTIFICATION_CLEAR_SUCCESS;
                break;
            }
            default: {
                type = PageType.SIGN_UP_SUCCESS;
                break;
            }
        }
        return type;
    }

    @Override
    public void onStepCompleted(boolean flag) {
        throw new NotImplementedError(
                "An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            final Bundle arguments = getArguments();
            // When the key is absent, the flow set in the constructor stays.
            if (arguments != null && arguments.containsKey("success_flow_enum")) {
                final SuccessFlow.Companion companion = SuccessFlow.Companion;
                final Bundle currentArguments = getArguments();

                String argument = "";
                if (currentArguments != null) {
                    final String value = currentArguments.getString("success_flow_enum", "");
                    if (value != null) {
                        argument = value;
                    }
                }

                Objects.requireNonNull(companion);
                Intrinsics.checkNotNullParameter(argument, "myEnumString");
                // Unknown names fall back to the general success flow
                SuccessFlow flow;
                // valueOf matches constant names exactly and case-sensitively: "VACCINE" gives
                // VACCINE, while "vaccine" throws and is replaced by GENERAL_SUCCESS.
                try {
                    flow = SuccessFlow.valueOf(argument);
                } catch (Exception e) {
                    flow = SuccessFlow.GENERAL_SUCCESS;
                }
                this.successFlow = flow;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the fragment keeps no view references once its view is gone;
        // later reads of binding5 then see null.
        this.binding5 = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((LottieFooterBinding) this.getBinding()).subtitleText.setText(this.getString(this.successFlow.getTitle()));
        ((LottieFooterBinding) this.getBinding()).titleText.setText(this.getString(this.successFlow.getDescription()));
        ((LottieFooterBinding) this.getBinding()).actionButton.setText(this.getString(this.successFlow.getCtaBtnText()));
        int succesStatusMessage;
        final SuccessFlow successFlow = this.successFlow;
        switch (successFlow) {
            case SIGNUP: {
                final PreferenceStore shared = PreferenceStore.SharedPrefs;
                // Sign-up success stores both terms acceptance and the logged-in state as true in
                // shared preferences.
                shared.putBoolean("IS_USER_ACCEPT_TERMS_CONDITION", true);
                shared.putBoolean("IS_USER_LOGGED_IN", true);
                break;
            }
            case VACCINE: {
                final TextView titleText = ((LottieFooterBinding) this.getBinding()).titleText;
                final AppController empty = AppController.EMPTY;
                // organizationCodeResp is a static field on AppController and may be null, which
                // keeps the default message.
                final GetOrganizationCodeResp organizationCodeResponse = AppController.organizationCodeResp;

                // The plain update message is the default. The card message is chosen only when
                // the organization requires card image capture and a non-empty vaccine_card value
                // is stored. For example, capture required but no stored card keeps
                // your_vaccine_status_has_been_updated, replacing the description text set above.
                succesStatusMessage = R.string.your_vaccine_status_has_been_updated;
                if (organizationCodeResponse != null && Intrinsics.areEqual(organizationCodeResponse.getRequire_vaccine_card_image_capture(), Boolean.TRUE)) {
                    final String vaccineCard = PreferenceStore.SharedPrefs.getString("vaccine_card");
                    if (vaccineCard != null && vaccineCard.length() != 0) {
                        succesStatusMessage = R.string.vaccine_update_with_card_success_msg;
                    }
                }

                titleText.setText(this.getString(succesStatusMessage));
                break;
            }
            default: {
                break;
            }
        }
        // The animation is set up only while binding5 is present.
        final LottieFooterBinding lottieBinding = this.binding5;
        if (lottieBinding != null) {
            final LottieAnimationView lottieSuccess = lottieBinding.animation;
            if (lottieSuccess != null) {
                Intrinsics.checkNotNullParameter(lottieSuccess, "lottieSuccess");
                // The loop animator listener is attached to the view before its composition is
                // loaded.
                lottieSuccess.addAnimatorListener(new LottieLoopAnimatorListener(true, lottieSuccess));
                // With isQvue false, success-fade/data.json and the success-fade image folder are
                // used; with it true, the q_vue_success pair is used.
                final boolean isQvue = "quidel".equals("qVue") || "quidel".equals("qVueInternal");
                String ImageAssetsFolder;
                String QvueDataPath;
                if (isQvue) {
                    QvueDataPath = "q_vue_success/data.json";
                    ImageAssetsFolder = "q_vue_success/images";
                } else {
                    QvueDataPath = "success-fade/data.json";
                    ImageAssetsFolder = "success-fade";
                }

                // The image folder is set before loading so images referenced by the composition
                // resolve from that folder.
                lottieSuccess.setImageAssetsFolder(ImageAssetsFolder);
                // fromAsset loads asynchronously and returns a LottieTask; the listener added
                // below receives the loaded composition.
                final LottieTask asset = LottieCompositionFactory.fromAsset(lottieSuccess.getContext(), QvueDataPath);
                final String path = "fromAsset(\n            l\u2026}\n            }\n        )";
                Intrinsics.checkNotNullExpressionValue(asset, path);
                final LottieCompositionListener listener = new LottieCompositionListener(lottieSuccess, 0);
                asset.addListener(listener);
            }
        }
        if (this.binding5 != null) {
            final Button actionButton = this.binding5.actionButton;
            if (actionButton != null) {
                // This fragment handles the button's clicks in onClick.
                actionButton.setOnClickListener(this);
            }
        }

        final AppCompatTextView subtitleText = ((LottieFooterBinding) this.getBinding()).subtitleText;
        // Marks the subtitle view as an accessibility heading for screen readers.
        ViewCompat.setAccessibilityHeading(subtitleText, true);
        this.registerBackPressCallback();
    }

    @Override
    public ViewBinding inflateBinding(final LayoutInflater layoutInflater, final ViewGroup container) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        // The layout is inflated without attaching to the container.
        final View v = layoutInflater.inflate(R.layout.fragment_general_success, container, false);
        int missingId;
        final int buttonId = R.id.btnNext;
        // Required children are looked up in order: button, end and start guidelines, animation,
        // description, title, shadow. The first missing one names the exception; for example, a
        // missing tvDesc sets missingId to descId.
        final AppCompatButton appCompatButton = (AppCompatButton)ViewBindings.findChildViewById(v, R.id.btnNext);
        if (appCompatButton != null) {
            final int guidelineEndId = R.id.guideline_end_success;
            final Guideline guideline = (Guideline)ViewBindings.findChildViewById(v, R.id.guideline_end_success);
            if (guideline != null) {
                final int guidelineStartId = R.id.guideline_start_success;
                final Guideline guidelineStart = (Guideline)ViewBindings.findChildViewById(v, R.id.guideline_start_success);
                if (guidelineStart != null) {
                    final int lottieId = R.id.lottieSuccess;
                    final LottieAnimationView lottieAnimationView = (LottieAnimationView)ViewBindings.findChildViewById(v, R.id.lottieSuccess);
                    if (lottieAnimationView != null) {
                        final int descId = R.id.tvDesc;
                        final AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(v, R.id.tvDesc);
                        if (appCompatTextView != null) {
                            final int titleId = R.id.tvTitle;
                            final AppCompatTextView titleView = (AppCompatTextView)ViewBindings.findChildViewById(v, R.id.tvTitle);
                            if (titleView != null) {
                                final int shadowId = R.id.whiteShadow;
                                final View whiteShadow = ViewBindings.findChildViewById(v, R.id.whiteShadow);
                                if (whiteShadow != null) {
                                    // The new binding is stored in binding5 and returned; the root
                                    // must be a ConstraintLayout for the cast to succeed.
                                    return this.binding5 = new LottieFooterBinding((ConstraintLayout)v, appCompatButton, guideline, guidelineStart, lottieAnimationView, appCompatTextView, titleView, whiteShadow);
                                }
                                else {
                                    missingId = shadowId;
                                }
                            }
                            else {
                                missingId = titleId;
                            }
                        }
                        else {
                            missingId = descId;
                        }
                    }
                    else {
                        missingId = lottieId;
                    }
                }
                else {
                    missingId = guidelineStartId;
                }
            }
            else {
                missingId = guidelineEndId;
            }
        }
        else {
            missingId = buttonId;
        }
        // Reached only when some required child is missing.
        final String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(final View view) {
        LottieFooterBinding binding5 = this.binding5;
        GetOrganizationCodeResp.ProctorResult proctorResult = null;
        // When binding5 is null the comparison is against null, so a clicked view never matches
        // and nothing happens.
        if (Intrinsics.areEqual(view, binding5 == null ? null : binding5.actionButton)) {
            final SuccessFlow successFlow = this.successFlow;
            int destination;
            switch (successFlow) {
                // Every flow except TEST_SUBMIT goes to the splash screen.
                default: {
                    destination = R.id.splash_fragment;
                    break;
                }
                case TEST_SUBMIT: {
                    // The current back stack entry is popped before the destination is chosen and
                    // navigated to.
                    popBackStackCurrent();
                    final AppController empty = AppController.EMPTY;
                    final GetOrganizationCodeResp organizationCodeResponse = AppController.organizationCodeResp;

                    int sessionCompleted = 0;
                    // The session status screen is chosen only when proctoring is enabled and the
                    // ellelor proctor result is COMPLETION.
                    if (organizationCodeResponse != null && organizationCodeResponse.getProctoring_enabled()) {
                        // The static field is read again here with its own null check to reach the
                        // ellelor config. A null config leaves proctorResult null, which never
                        // equals COMPLETION.
                        final GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
                        if (organizationCodeResp != null) {
                            final GetOrganizationCodeResp.EllelorConfig ellelor = organizationCodeResp.getEllelor();
                            if (ellelor != null) {
                                proctorResult = ellelor.getProctorResult();
                            }
                        }
                        if (proctorResult == GetOrganizationCodeResp.ProctorResult.COMPLETION) {
                            sessionCompleted = 1;
                        }
                    }

                    // The session status screen takes precedence. Otherwise the is_result_positive
                    // preference picks the result screen; for example, proctoring disabled and the
                    // flag true gives welcomePositiveResultFragment.
                    destination = sessionCompleted != 0 ? R.id.FragmentWelcomeSessionStatus
                            : PreferenceStore.SharedPrefs.getBoolean("is_result_positive")
                            ? R.id.welcomePositiveResultFragment
                            : R.id.welcomeNegativeResult;
                    break;
                }
            }
            this.navigateSafely(destination);
        }
    }
}
