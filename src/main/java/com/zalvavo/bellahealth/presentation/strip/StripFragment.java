package com.zalvavo.bellahealth.presentation.strip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;

import java.util.ArrayList;

import app.aboutme.MenuClickListener;
import app.binding.StripBinding;
import app.onboarding.BaseFlowFragment;
import kotlin.collections.CollectionsKt;
import ui.toolbar.ToolbarConfig;

/**
 * Step screen for the test strip. Its more-menu opens the welcome menu with the step title held in
 * labelThree (see MenuClickListener, index 18).
 */
public final class StripFragment extends BaseFlowFragment<StripBinding> {

    @Override
    public String getScreenTag() {
        return "StripFragment";
    }

    @Override
    public void onStepCompleted(boolean isCompleted) {
        getBinding().nextButton.setEnabled(isCompleted);
    }

    @Override
    public ToolbarConfig createDefaultState() {
        ArrayList moreItems = new ArrayList<>();
        moreItems.addAll(CollectionsKt.listOf(R.id.menuMore));
        View.OnClickListener backListener = view -> popBackStackCurrent();
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, backListener, moreItems, new MenuClickListener(this), null, -1, false, false);
    }

    @Override
    public StripBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
        View root = layoutInflater.inflate(R.layout.fragment_strip, container, false);
        int id = R.id.labelThree;
        AppCompatTextView labelThree = ViewBindings.findChildViewById(root, id);
        if (labelThree != null) {
            id = R.id.btnNext;
            AppCompatButton nextButton = ViewBindings.findChildViewById(root, id);
            if (nextButton != null) {
                return new StripBinding((ConstraintLayout) root, labelThree, nextButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
