/*
 * Shows the mission screen as a flow fragment with a button that opens an external web page.
 * inflateBinding inflates fragment_bella_mission, resolves each required child view into an
 * ActionPanelBinding and keeps it in binding2. onViewCreated then reads binding2 to set the
 * divider's visibility, attach this fragment as the button's click listener and mark the message
 * text as an accessibility heading. onClick reads binding2 again to match the clicked view.
 * createDefaultState supplies the toolbar setup using the listeners held in this fragment's
 * fields.
 */
package com.zalvavo.bellahealth.presentation.bellamission;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.bella.bellahealth.R;

import java.util.ArrayList;
import java.util.List;

import app.aboutme.MenuClickListener;
import app.binding.ActionPanelBinding;
import app.binding.VariantViewBinding;
import app.conversation2.DispatchingClickListener;
import kotlin.collections.CollectionsKt;
import app.onboarding.BaseFlowFragment;
import ui.toolbar.ToolbarConfig;
import screens.PageType;
import app.ui.VisibilityUtils;
import app.maps.ViewExtensions;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

public final class BellaMissionFragment extends BaseFlowFragment implements View.OnClickListener{
    public static final int REQUEST_CODE = 0;

    public final View.OnClickListener navigationClickListener = new DispatchingClickListener(this);
    public final MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuClickListener(this);
    /**
     * Set only by inflateBinding; onViewCreated and onClick dereference it, so both throw
     * NullPointerException if it has not been assigned yet.
     */
    public ActionPanelBinding binding2;

    /**
     * Copies a one-item list holding R.id.menuMore into a mutable ArrayList, then builds a
     * ToolbarConfig for R.id.toolbar with the back-arrow attribute, navigation_menu and this
     * fragment's two listeners.
     */
    @Override
    public ToolbarConfig createDefaultState() {
        List<Integer> arrayList = new ArrayList<>();
        List<Integer> items = CollectionsKt.listOf(R.id.menuMore);
        arrayList.addAll(items);
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, navigationClickListener, arrayList, menuItemClickListener, null, -1, false, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The shadow is only shown for the qVue flavors
        if (Intrinsics.areEqual("partner", "qVue") ? true : Intrinsics.areEqual("partner", "qVueInternal")) {
            View shadowView = this.binding2.divider;
            Intrinsics.checkNotNullExpressionValue(shadowView, "fragmentBellaMissionBinding.shadowView");
            ViewExtensions.show(shadowView);
        } else {
            // The flavor value compared above is the literal "partner", so neither comparison
            // matches and this branch always runs, hiding the divider.
            View shadowView2 = this.binding2.divider;
            Intrinsics.checkNotNullExpressionValue(shadowView2, "fragmentBellaMissionBinding.shadowView");

            ViewExtensions.hide(shadowView2);
        }
        // The fragment implements OnClickListener itself, so button clicks arrive in onClick
        // below, which checks which view was clicked.
        this.binding2.actionButton.setOnClickListener(this);
        VisibilityUtils.setAccessibilityHeading(this.binding2.messageText, true);
    }

    @Override
    public void onStepCompleted(boolean z) {
    }

    /**
     * Only the action button is handled; clicks on any other view do nothing. The ACTION_VIEW
     * intent targets a fixed web address, and startActivity throws ActivityNotFoundException if no
     * installed app can handle it.
     */
    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, this.binding2.actionButton)) {
           Intent intent =  new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wellness-app.example/"));
           startActivity(intent);
        }
    }

    /**
     * Before each lookup, i is set to the id being searched, so a null result falls through to the
     * shared throw, which names that id's resource. The order of the checks decides which missing
     * view is reported first.
     */
    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        View view = layoutInflater.inflate(R.layout.fragment_bella_mission, viewGroup, false);
        int i = R.id.btn_discover_more;
        AppCompatButton btnDiscoverMore = (AppCompatButton) ViewBindings.findChildViewById(view, i);
        if (btnDiscoverMore != null) {
            i = R.id.guidelineEnd;
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(view, i);
            if (guidelineEnd != null) {
                i = R.id.guidelineStart;
                Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(view, i);
                if (guidelineStart != null) {
                    i = R.id.shadowView;
                    View shadowView = ViewBindings.findChildViewById(view, i);
                    if (shadowView != null) {
                        i = R.id.textView3;
                        AppCompatTextView textView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            i = R.id.toolbar_bella_mission;
                            View toolbarBellaMission = ViewBindings.findChildViewById(view, i);
                            if (toolbarBellaMission != null) {
                                VariantViewBinding toolbar = VariantViewBinding.bindToolbar(toolbarBellaMission);
                                i = R.id.tvTitleBellaMission;
                                AppCompatTextView tvTitleBellaMission = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                if (tvTitleBellaMission != null) {
                                    i = R.id.whiteShadow;
                                    View whiteShadow = ViewBindings.findChildViewById(view, i);
                                    if (whiteShadow != null) {
                                        // Returns the binding and stores it in binding2 in one
                                        // assignment, which is what lets the later reads in
                                        // onViewCreated and onClick succeed.
                                        return binding2 = new ActionPanelBinding((ConstraintLayout) view, btnDiscoverMore, guidelineEnd, guidelineStart, shadowView, textView3, toolbar, tvTitleBellaMission, whiteShadow);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public String getScreenTag() {
        return "BellaMissionFragment";
    }

    @Override
    public PageType getScreenEvent() {
        return PageType.BELLA_MISSION;
    }
}
