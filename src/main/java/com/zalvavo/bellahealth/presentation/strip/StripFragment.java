/*
 * Builds the strip list each time the view is created: the activity-scoped StripViewModel is reset
 * and given a fresh strip list, and the adapter shows it. A tap marks one strip selected, records
 * its position and enables Next. Next passes the selected strip's type as result_index to the
 * result screen.
 */
package com.zalvavo.bellahealth.presentation.strip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.ResultDataModel;
import com.zalvavo.bellahealth.model.local.StripDataModel;

import java.util.ArrayList;

import app.aboutme.MenuClickListener;
import app.binding.StripBinding;
import app.onboarding.BaseFlowFragment;
import app.ui.list.StripAdapter;
import kotlin.collections.CollectionsKt;
import ui.toolbar.ToolbarConfig;

/**
 * Step screen for the test strip: the user picks the strip that looks like theirs, and Next opens
 * the result screen for it. Its more-menu opens the welcome menu with the step title held in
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity scope would keep an earlier visit's selection, so it is cleared here; otherwise
        // a strip picked before would stay selected.
        StripViewModel strips = new ViewModelProvider(requireActivity()).get(StripViewModel.class);
        strips.clearSelection();
        // -1 is the last selected position before any tap.
        strips.resultData = new ResultDataModel(-1, strips.createStripList());
        StripAdapter adapter = new StripAdapter();
        // One strip at a time: the one tapped is selected, the others not.
        adapter.listener = (position, strip) -> {
            for (StripDataModel each : strips.resultData.getListOfStrip()) {
                // Comparison is by identity, so exactly the tapped object is selected even if two
                // strips are equal in value.
                each.setSelected(each == strip);
            }
            strips.resultData.setLastSelectedStripPosition(position);
            strips.selectedStrip = strip;
            // The whole list is redrawn because both the old and the new selection change.
            adapter.notifyDataSetChanged();
            onStepCompleted(strips.hasSelectedStrip());
        };
        getBinding().stripList.setAdapter(adapter);
        // The adapter gets the same list objects the listener changes, so setSelected shows on
        // redraw.
        adapter.replaceItems(strips.resultData.getListOfStrip());
        // Next starts disabled until a strip is tapped.
        onStepCompleted(false);
        getBinding().nextButton.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putBoolean("fromStrip", true);
            // Next is enabled only through onStepCompleted after a tap has set selectedStrip, so
            // this reads the strip chosen last; its type, not its list position, becomes
            // result_index.
            args.putInt("result_index", strips.selectedStrip.getType());
            navigateSafelyWithArgs(R.id.healthFragmentv2, args);
        });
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
                id = R.id.rvStrip;
                RecyclerView stripList = ViewBindings.findChildViewById(root, id);
                if (stripList != null) {
                    return new StripBinding((ConstraintLayout) root, labelThree, nextButton, stripList);
                }
            }
        }
        // id holds the view looked up last, so the message names the first missing one; for
        // example, a missing rvStrip gives its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
