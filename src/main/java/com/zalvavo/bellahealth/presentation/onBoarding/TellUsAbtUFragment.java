/*
 * An onboarding screen fragment that inflates its layout into a ToolbarScreenBinding, sets up a
 * toolbar with a back arrow and one menu item, and wires a back button and a continue button.
 * inflateBinding must run before onViewCreated and onClick, because both read binding8 and throw
 * an uninitialized-property error while it is null. When the view is created, the fragment adjusts
 * the progress and subtitle views, sends the "demographic" chat message and marks the message text
 * as an accessibility heading. Back posts a TaskRunnable on the UI thread. Continue navigates to
 * the chat screen. onStepCompleted enables or disables the continue button.
 */
package com.zalvavo.bellahealth.presentation.onBoarding;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.navigation.NavOptions;

import com.bella.bellahealth.R;

import app.binding.ToolbarScreenBinding;
import app.binding.VariantViewBinding;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import app.aboutme.MenuClickListener;

import app.onboarding.BaseFlowFragment;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import app.conversation2.DispatchingClickListener;

import app.task.TaskRunnable;

import screens.PageType;

import kotlin.collections.CollectionsKt;

import ui.toolbar.ToolbarConfig;

public final class TellUsAbtUFragment extends BaseFlowFragment implements View.OnClickListener {
    public static final int initialFlag = 0;
    /**
     * Set only by inflateBinding; every guarded read below throws while it is still null.
     */
    public ToolbarScreenBinding binding8;

    /**
     * Built in an instance initializer so it exists before createDefaultState reads it; the
     * listener is given this fragment.
     */
    public final MenuItem.OnMenuItemClickListener menuItemListener;
    {
        menuItemListener = new MenuClickListener(this);
    }
    /**
     * Builds the toolbar with a back-arrow attribute, the navigation_menu resource and a one-item
     * list holding R.id.menuMore; navigation clicks are dispatched back to this fragment.
     */
    @Override
    public ToolbarConfig createDefaultState() {
        ArrayList menuItems = new ArrayList();
        List alertMenuItem = CollectionsKt.listOf(R.id.menuMore);
        MenuItem.OnMenuItemClickListener menuItemListener = TellUsAbtUFragment.this.menuItemListener;
        // listOf never returns null, so this check always passes.
        Intrinsics.checkNotNull(alertMenuItem);
        menuItems.addAll(alertMenuItem);
        DispatchingClickListener navigationClickListener = new DispatchingClickListener(TellUsAbtUFragment.this);

        ToolbarConfig toolbarConfig = new ToolbarConfig(
                R.id.toolbar,
                -1,
                "",
                "",
                -1,
                -1,
                -1,
                R.attr.attAppBackArrow,
                R.menu.navigation_menu,
                navigationClickListener,
                menuItems, menuItemListener,
                null, -1, false, false
        );
        return toolbarConfig;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        VariantViewBinding progressView;
        ToolbarScreenBinding screenBinding = binding8;
        // throwUninitializedPropertyAccessException always throws, so the throw null after it is
        // never reached; it only ends the branch for Java's flow analysis.
        if ((screenBinding == null) ) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentTellUsAboutUBinding");
            throw null;
        }
        progressView = screenBinding.toolbar;
        Intrinsics.checkNotNullExpressionValue(progressView, "fragmentTellUsAboutUBind…gressOnBoardingTellUsAbtU");
        ViewExtensions.setVisibility(progressView, 0, 1);

        // The field is read again and checked again before each use, following the same guard
        // pattern.
        screenBinding = binding8;
        if ((screenBinding == null) ) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentTellUsAboutUBinding");
            throw null;
        }
        AppCompatTextView titleText = screenBinding.subtitleText;
        Intrinsics.checkNotNullExpressionValue(titleText, "fragmentTellUsAboutUBind…vDescOnBoardingTellUsAbtU");
        ViewExtensions.hideView((View)titleText);
        // Uses the same "demographic" identifier that the continue button later passes to the chat
        // screen.
        sendChatMessage("demographic");

        screenBinding = binding8;
        if ((screenBinding == null) ) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentTellUsAboutUBinding");
            throw null;
        }

        // Both buttons share this fragment as listener; onClick tells them apart by view identity.
        screenBinding.backButton.setOnClickListener(this);
        screenBinding = binding8;
        if ((screenBinding == null) ) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentTellUsAboutUBinding");
            throw null;
        }

        screenBinding.nextButton.setOnClickListener(this);
        // Reads the binding through the base class's getBinding rather than binding8, and casts
        // it.
        ToolbarScreenBinding currentBinding = (ToolbarScreenBinding)this.getBinding();
        ViewCompat.setAccessibilityHeading(currentBinding.messageText, true);
    }

    /**
     * Looks up each required child in a fixed order and updates id before each lookup, so a
     * missing view makes the method throw with that view's resource name. Example: if every view
     * but whiteShadow is present, id ends as R.id.whiteShadow and the message names whiteShadow's
     * resource.
     */
    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
        View rootView;

        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        // attachToRoot is false, so container only supplies layout parameters and the caller
        // attaches the view.
        rootView = layoutInflater.inflate(R.layout.fragment_onboarding_tell_us_about_u, container, false);

        int id = R.id.btn_continue_on_boarding_tell_us_abt_u;
        AppCompatButton nextButton = (AppCompatButton)ViewBindings.findChildViewById(rootView,
                R.id.btn_continue_on_boarding_tell_us_abt_u);
        if (nextButton != null) {
            id = R.id.btnMsgBella;
            AppCompatButton nextButton2 = (AppCompatButton)ViewBindings.findChildViewById(rootView, R.id.btnMsgBella);
            if (nextButton2 != null) {
                id = R.id.guideline_end_on_boarding_tell_us_abt_u;
                Guideline guidelineEnd = (Guideline)ViewBindings.findChildViewById(rootView,
                        R.id.guideline_end_on_boarding_tell_us_abt_u);
                if (guidelineEnd != null) {
                    id = R.id.guideline_start_on_boarding_tell_us_abt_u;
                    Guideline guidelineStart = (Guideline)ViewBindings.findChildViewById(rootView,
                            R.id.guideline_start_on_boarding_tell_us_abt_u);
                    if (guidelineStart != null) {
                        id = R.id.progress_on_boarding_tell_us_abt_u;
                        View progressView = ViewBindings.findChildViewById(rootView, R.id.progress_on_boarding_tell_us_abt_u);
                        if (progressView != null) {
                            // The progress and toolbar includes are wrapped in nested
                            // VariantViewBinding objects before the outer binding is built.
                            VariantViewBinding progressFragmentOnBoardingTellUsAbtU = VariantViewBinding.bindSelection(progressView);
                            id = R.id.toolbar_on_boarding_tell_us_abt_u;
                            View toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbar_on_boarding_tell_us_abt_u);
                            if (toolbarView != null) {
                                VariantViewBinding toolbarViewContainer = VariantViewBinding.bindToolbar(toolbarView);
                                id = R.id.tv_desc_on_boarding_tell_us_abt_u;
                                AppCompatTextView subtitleText = (AppCompatTextView)ViewBindings.findChildViewById(rootView,
                                        R.id.tv_desc_on_boarding_tell_us_abt_u);
                                if (subtitleText != null) {
                                    id = R.id.tv_please_file_on_boarding_tell_us_abt_u;
                                    AppCompatTextView messageText = (AppCompatTextView)ViewBindings.findChildViewById(rootView,
                                            R.id.tv_please_file_on_boarding_tell_us_abt_u);
                                    if (messageText != null) {
                                        id = R.id.tv_title_on_boarding_tell_us_abt_u;
                                        AppCompatTextView titleText = (AppCompatTextView)ViewBindings.findChildViewById(rootView,
                                                R.id.tv_title_on_boarding_tell_us_abt_u);
                                        if (titleText != null) {
                                            id = R.id.whiteShadow;
                                            View whiteShadow = ViewBindings.findChildViewById(rootView, R.id.whiteShadow);
                                            if (whiteShadow != null) {
                                                // The layout root must be a ConstraintLayout, or
                                                // this cast throws ClassCastException.
                                                ToolbarScreenBinding screenBinding = new ToolbarScreenBinding(
                                                        (ConstraintLayout)rootView, nextButton, nextButton2, guidelineEnd, guidelineStart,
                                                        progressFragmentOnBoardingTellUsAbtU, toolbarViewContainer, subtitleText, messageText,
                                                        titleText, whiteShadow
                                                );
                                                // Stored before returning so the guards in
                                                // onViewCreated and onClick find it.
                                                binding8 = screenBinding;
                                                return screenBinding;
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
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Views other than the back and continue buttons fall through both checks and do nothing.
     */
    @Override
    public void onClick(View v) {
        ToolbarScreenBinding currentBinding = binding8;
        if ((currentBinding == null) ) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentTellUsAboutUBinding");
            throw null;
        }

        if (Intrinsics.areEqual(v, currentBinding.backButton)) {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            Activity activity = TellUsAbtUFragment.this.requireActivity();
            // runOnUiThread runs the task at once when already on the UI thread, and otherwise
            // posts it.
            activity.runOnUiThread(new TaskRunnable(TellUsAbtUFragment.this));
        } else {
            currentBinding = binding8;
            if ((currentBinding == null) ) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentTellUsAboutUBinding");
                throw null;
            }

            if (Intrinsics.areEqual(v, currentBinding.nextButton)) {
                Bundle args = new Bundle();
                args.putString("chat_identifier", "demographic");
                // Opens the chat screen with chat_identifier set to "demographic" and fade
                // animations for enter, exit, pop-enter and pop-exit; setPopUpTo is given -1 with
                // inclusive false, and single-top launch is off.
                navigateSafelyWithArgsAndOptions(R.id.action_tellUsAbtUFragment_to_chat_fragment, args, new NavOptions.Builder().setLaunchSingleTop(false).setPopUpTo(-1, false).setEnterAnim(R.anim.fade_in).setExitAnim(R.anim.fade_out).setPopEnterAnim(R.anim.fade_in).setPopExitAnim(R.anim.fade_out).build());
            }
        }
    }

    @Override
    public PageType getScreenEvent() {
        // Reports ABOUT_US as this screen's page type to the base flow.
        return PageType.ABOUT_US;
    }

    @Override
    public String getScreenTag() {
        // The tag is the class's simple name written as a literal, so renaming the class does not
        // change it.
        return "TellUsAbtUFragment";
    }

    /**
     * Enables the continue button when safeToProceed is true and disables it otherwise; the quoted
     * label is only the text used if the button reference were null.
     */
    @Override
    public void onStepCompleted(boolean safeToProceed) {

        AppCompatButton btnContinueOnBoardingTellUsAbtU = ((ToolbarScreenBinding)this.getBinding()).nextButton;
        Intrinsics.checkNotNullExpressionValue(btnContinueOnBoardingTellUsAbtU, "binding.btnMsgBella");
        ViewExtensions.setEnabled((View)btnContinueOnBoardingTellUsAbtU, safeToProceed);


    }


}
