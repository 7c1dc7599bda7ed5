/*
 * Shows a mission-style screen whose button opens an external web page, built like the mission
 * fragment but without a stored binding field. inflateBinding builds a ButtonScreenBinding from
 * fragment_quidel_mission. onViewCreated and onClick fetch that binding again through getBinding
 * and cast it to ButtonScreenBinding, the type inflateBinding returns. createDefaultState supplies
 * the toolbar setup using the listeners held in this fragment's fields.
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

import app.binding.ButtonScreenBinding;

import com.bella.bellahealth.R;

import java.util.ArrayList;
import java.util.List;

import app.aboutme.MenuClickListener;
import app.binding.VariantViewBinding;
import app.conversation2.DispatchingClickListener;
import kotlin.collections.CollectionsKt;
import app.onboarding.BaseFlowFragment;
import ui.toolbar.ToolbarConfig;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

public final class QuidelMissionFragment extends app.onboarding.BaseFlowFragment implements android.view.View.OnClickListener {

    public static final int REQUEST_CODE = 0;

    /**
     * Both listeners are created once per fragment instance with this fragment as their target and
     * are passed into the ToolbarConfig below.
     */
    public final View.OnClickListener navigationClickListener = new DispatchingClickListener(this);
    public final MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuClickListener(this);

    /**
     * Copies a one-item list holding R.id.menuMore into a mutable ArrayList, then builds a
     * ToolbarConfig for R.id.toolbar with the back-arrow attribute, navigation_menu and both
     * listener fields.
     */
    @Override
    public ToolbarConfig createDefaultState() {
        List<Integer> arrayList = new ArrayList<>();
        List<Integer> items = CollectionsKt.listOf(R.id.menuMore);
        arrayList.addAll(items);
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow,  R.menu.navigation_menu, navigationClickListener, arrayList, menuItemClickListener, null, -1, false, false);
    }



    /**
     * Only calls the superclass; nothing is read from the bundle here.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The cast matches the type inflateBinding returns; a binding of any other type would
        // throw ClassCastException here.
        ButtonScreenBinding buttonScreenBinding = (ButtonScreenBinding) getBinding();
        buttonScreenBinding.button.setOnClickListener(this);
    }

    /**
     * Opens the fixed web address only when the clicked view is the binding's button; other views
     * are ignored. startActivity throws ActivityNotFoundException when no app can handle
     * ACTION_VIEW.
     */
    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, ((ButtonScreenBinding) getBinding()).button)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.home-test.example/"));
            startActivity(intent);
        }
    }

    /**
     * Before each lookup, i is set to the id being searched, so the first null result drops to the
     * final throw, which reports that id's resource name. Unlike the mission layout binding, no
     * shadowView lookup is made here.
     */
    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        View view = layoutInflater.inflate(R.layout.fragment_quidel_mission, viewGroup, false);
        int i = R.id.btn_discover_more;
        AppCompatButton btnDiscoverMore = (AppCompatButton) ViewBindings.findChildViewById(view, i);
        if (btnDiscoverMore != null) {
            i = R.id.guidelineEnd;
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(view, i);
            if (guidelineEnd != null) {
                i = R.id.guidelineStart;
                Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(view, i);
                if (guidelineStart != null) {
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
                                    return new ButtonScreenBinding((ConstraintLayout) view, btnDiscoverMore, guidelineEnd, guidelineStart, textView3, toolbar, tvTitleBellaMission, whiteShadow);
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
        return "QuidelMissionFragment";
    }

    /**
     * Ignores the completion flag, because this screen keeps no step state to update.
     */
    @Override
    public void onStepCompleted(boolean z) {
    }
}
