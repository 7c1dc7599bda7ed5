/*
 * Builds the app info screen as a flow fragment. inflateBinding inflates fragment_app_info, looks
 * up each required child view by id and wraps them in a ControlBarBinding, throwing if any one is
 * absent. createDefaultState supplies the toolbar setup using the menu and navigation listeners
 * held in this fragment's fields. The screen has no step logic, so onStepCompleted does nothing
 * and onViewCreated only defers to the base class after its null check.
 */
package com.zalvavo.bellahealth.presentation.appInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.bella.bellahealth.R;

import java.util.ArrayList;
import java.util.List;

import app.aboutme.MenuClickListener;
import app.binding.ControlBarBinding;
import app.binding.IconStateBinding;
import app.binding.VariantViewBinding;
import app.conversation2.DispatchingClickListener;
import kotlin.collections.CollectionsKt;
import app.onboarding.BaseFlowFragment;
import ui.toolbar.ToolbarConfig;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoFragment extends BaseFlowFragment {
    public static final int REQUEST_CODE = 0;
    /**
     * Both listeners are created once per fragment instance with this fragment as their target and
     * are then handed to the ToolbarConfig built in createDefaultState.
     */
    public final MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuClickListener(this);

    public final View.OnClickListener navigationClickListener = new DispatchingClickListener(this);



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Ignores the completion flag, because nothing on this screen changes when a step completes.
     */
    @Override
    public void onStepCompleted(boolean z) {

    }

    /**
     * Before each lookup, i is set to the id being searched, so any null result falls through to
     * the shared throw at the end, which reports that id's resource name. The order of the checks
     * decides which missing view is reported first when several are absent.
     */
    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        View view = layoutInflater.inflate(R.layout.fragment_app_info, viewGroup, false);
        int i = R.id.guidelineEnd;
        Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(view, i);
        if (guidelineEnd != null) {
            i = R.id.guidelineStart;
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(view, i);
            if (guidelineStart != null) {
                i = R.id.innova_plus_bella;
                View innovaPlusBella = ViewBindings.findChildViewById(view, i);
                if (innovaPlusBella != null) {
                    // The splash icon is searched inside innova_plus_bella rather than in the
                    // root, so it uses its own id variable and throws here with its own resource
                    // name instead of falling through to the shared throw.
                    int i2 = R.id.ic_splash_icon;
                    AppCompatImageView icSplashIcon = (AppCompatImageView) ViewBindings.findChildViewById(innovaPlusBella, i2);
                    if (icSplashIcon == null) {
                        String resourceName = innovaPlusBella.getResources().getResourceName(i2);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    IconStateBinding binding = new IconStateBinding((ConstraintLayout) innovaPlusBella, icSplashIcon, 0);
                    i = R.id.toolbar_app_info;
                    View toolbarAppInfo = ViewBindings.findChildViewById(view, i);
                    if (toolbarAppInfo != null) {
                        VariantViewBinding toolbar = VariantViewBinding.bindToolbar(toolbarAppInfo);
                        i = R.id.tvPrivacyDescription;
                        AppCompatTextView tvPrivacyDescription = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (tvPrivacyDescription != null) {
                            i = R.id.tvTitleText;
                            AppCompatTextView tvTitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (tvTitleText != null) {
                                return new ControlBarBinding((ConstraintLayout) view, guidelineEnd, guidelineStart, binding, toolbar, tvPrivacyDescription,  tvTitleText);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Copies a one-item list holding R.id.menuMore into a mutable ArrayList. It then builds a
     * ToolbarConfig for R.id.toolbar with the back-arrow attribute, navigation_menu and both
     * listener fields, passing the remaining -1, empty-string, null and false arguments as fixed
     * values.
     */
    @Override
    public ToolbarConfig createDefaultState() {
        List<Integer> arrayList = new ArrayList<>();
        List<Integer> items = CollectionsKt.listOf(R.id.menuMore);
        arrayList.addAll(items);
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, navigationClickListener, arrayList, menuItemClickListener, null, -1, false, false);
    }

    @Override
    public String getScreenTag() {
        return "AppInfoFragment";
    }
}
