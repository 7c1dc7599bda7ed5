/*
 * Inflates the read-result layout into a ToolbarScreenBinding and wires its two buttons and the
 * toolbar. Next moves the shared TestStepViewModel to the strip step before navigating, so the
 * step position and the screen shown stay in line, while onStepCompleted only gates Next.
 */
package com.zalvavo.bellahealth.presentation.readresult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.testque.TestStepViewModel;

import java.util.ArrayList;

import app.aboutme.MenuClickListener;
import app.binding.ToolbarScreenBinding;
import app.binding.VariantViewBinding;
import app.onboarding.BaseFlowFragment;
import kotlin.collections.CollectionsKt;
import ui.toolbar.ToolbarConfig;

/**
 * Step screen that tells the user how to read the test result. Its more-menu opens the welcome
 * menu with the screen title (see MenuClickListener, index 14); Next goes on to the strip (the
 * strip's picture, where the organisation asks for one, is taken from the finished result timer,
 * which the picture returns to), and the message button opens the chat at this step.
 */
public final class ReadResultFragment extends BaseFlowFragment<ToolbarScreenBinding> {

    @Override
    public String getScreenTag() {
        return "ReadResultFragment";
    }

    @Override
    public void onStepCompleted(boolean isCompleted) {
        getBinding().nextButton.setEnabled(isCompleted);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so every step screen moves the same step position.
        TestStepViewModel steps = new ViewModelProvider(requireActivity()).get(TestStepViewModel.class);
        getBinding().nextButton.setOnClickListener(v -> {
            // The step type is set before navigating, so the strip screen opens with the step
            // model already on it.
            steps.jumpToStepType("stripe");
            navigateSafely(R.id.stripFragment);
        });
        // The binding's backButton holds btnMsgBella (see inflateBinding), so this is the message
        // button; testingStep5 is the chat identifier for this step.
        getBinding().backButton.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putString("chat_identifier", "testingStep5");
            navigateSafelyWithArgs(R.id.chat_fragment, args);
        });
    }

    @Override
    public ToolbarConfig createDefaultState() {
        ArrayList moreItems = new ArrayList<>();
        moreItems.addAll(CollectionsKt.listOf(R.id.menuMore));
        // The toolbar's back arrow pops this screen only.
        View.OnClickListener backListener = view -> popBackStackCurrent();
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, backListener, moreItems, new MenuClickListener(this), null, -1, false, false);
    }

    @Override
    public ToolbarScreenBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
        View root = layoutInflater.inflate(R.layout.fragment_read_result, container, false);
        // Each required view is looked up in turn and id is updated before each lookup, so when
        // one is missing the exception names the first absent id.
        int id = R.id.btnMsgBella;
        AppCompatButton backButton = ViewBindings.findChildViewById(root, id);
        if (backButton != null) {
            id = R.id.btnNext;
            AppCompatButton nextButton = ViewBindings.findChildViewById(root, id);
            if (nextButton != null) {
                id = R.id.toolbar_read_result;
                View toolbarView = ViewBindings.findChildViewById(root, id);
                if (toolbarView != null) {
                    VariantViewBinding toolbar = VariantViewBinding.bindToolbar(toolbarView);
                    id = R.id.tvTitle;
                    AppCompatTextView titleText = ViewBindings.findChildViewById(root, id);
                    if (titleText != null) {
                        id = R.id.tvDesc;
                        AppCompatTextView messageText = ViewBindings.findChildViewById(root, id);
                        if (messageText != null) {
                            // Views this layout lacks are passed as null; the root must be a
                            // ConstraintLayout or the cast throws ClassCastException.
                            return new ToolbarScreenBinding((ConstraintLayout) root, backButton, nextButton, null, null, toolbar, null, titleText, null, messageText, null);
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; for example, if btnNext is absent, id
        // holds R.id.btnNext and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
