/*
 * Builds a screen from the fragment_change_email layout, wrapping the looked-up views in an
 * UnderlineInputBinding. It also supplies a toolbar with a back arrow and one visible menu action.
 * The constructor creates the navigation and menu listeners once, and createDefaultState hands
 * those same instances to every ToolbarConfig it builds. The fragment adds no behaviour of its own
 * after the view exists: onViewCreated only defers to BaseFlowFragment and onStepCompleted ignores
 * its argument.
 */
package com.zalvavo.bellahealth.presentation.aboutme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.aboutme.MenuClickListener;
import app.onboarding.BaseFlowFragment;
import kotlin.collections.CollectionsKt;
import app.binding.UnderlineInputBinding;
import app.binding.VariantViewBinding;
import app.conversation2.DispatchingClickListener;
import screens.PageType;
import ui.toolbar.ToolbarConfig;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.views.UnderlineEditTextView;

import java.util.ArrayList;
import java.util.List;

public final class ChangeEmailFragment extends BaseFlowFragment {
    public static final int defaultCode = 0;
    /**
     * Created once in the constructor with this fragment as target, so every toolbar config from
     * this instance shares the same navigation listener object.
     */
    public final View.OnClickListener navClickListener;
    /**
     * Menu listener built alongside the navigation listener in the constructor and reused across
     * toolbar configs in the same way.
     */
    public final MenuItem.OnMenuItemClickListener menuItemListener;

    @Override
    public ToolbarConfig createDefaultState() {
        // The toolbar takes a mutable list, so the single-item list from listOf is copied into
        // this ArrayList rather than passed directly.
        ArrayList allVisibleActions = new ArrayList();
        ToolbarConfig config;
        View.OnClickListener navListener = this.navClickListener;
        List menuIds = CollectionsKt.listOf(R.id.menuMore);
        MenuItem.OnMenuItemClickListener menuListener = this.menuItemListener;
        // Throws at once if the id list is null, before any of it is copied.
        Intrinsics.checkNotNull(menuIds);
        allVisibleActions.addAll(menuIds);
        // Every argument here is a literal, a resource id or one of the two listener fields, so
        // each call yields an equivalent config with the back arrow attribute, navigation_menu,
        // and R.id.menuMore as the only visible action.
        config = new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, navListener, (List)allVisibleActions, menuListener, (ToolbarConfig.ToolbarHost)null, -1, false, false);
        return config;
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
        // Holds the id of the view most recently looked up; the error path below reads it to name
        // whichever view was absent.
        int missingId;
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        View rootView = layoutInflater.inflate(R.layout.fragment_change_email, container, false);
        UnderlineInputBinding underlineInputBinding;
        // Each lookup assigns missingId before searching, so when any null check fails, missingId
        // still holds the id that was not found. If button4 is found but etZipCode is not, the
        // error names etZipCode.
        AppCompatButton button4 = (AppCompatButton) ViewBindings.findChildViewById(rootView, missingId = R.id.button4);
        if (button4 != null) {
            UnderlineEditTextView etZipCode = (UnderlineEditTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.etZipCode);
            if (etZipCode != null) {
                Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, missingId = R.id.guidelineEnd);
                if (guidelineEnd != null) {
                    Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, missingId = R.id.guidelineStart);
                    if (guidelineStart != null) {
                        AppCompatTextView textView11 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.textView11);
                        if (textView11 != null) {
                            AppCompatTextView textView4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.textView4);
                            if (textView4 != null) {
                                AppCompatTextView textView7 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.textView7);
                                if (textView7 != null) {
                                    AppCompatTextView textView9 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.textView9);
                                    if (textView9 != null) {
                                        View toolbarChangeEmail = ViewBindings.findChildViewById(rootView, missingId = R.id.toolbar_change_email);
                                        if (toolbarChangeEmail != null) {
                                            // The included toolbar is bound through its own
                                            // binding instead of being stored as a plain View.
                                            VariantViewBinding toolbarBinding = VariantViewBinding.bindToolbar(toolbarChangeEmail);
                                            AppCompatTextView tvTitleAboutMe = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.tvTitleAboutMe);
                                            if (tvTitleAboutMe != null) {
                                                View whiteShadow = ViewBindings.findChildViewById(rootView, missingId = R.id.whiteShadow);
                                                if (whiteShadow != null) {
                                                    // The layout root must be a ConstraintLayout, or
                                                    // this cast throws ClassCastException even after
                                                    // every child view was found.
                                                    underlineInputBinding = new UnderlineInputBinding((ConstraintLayout)rootView, button4, etZipCode, guidelineEnd, guidelineStart, textView11, textView4, textView7, textView9, toolbarBinding, tvTitleAboutMe, whiteShadow);
                                                    return underlineInputBinding;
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

        // Reached only when some lookup returned null, and converts the stored id into its full
        // resource name for the message.
        String missingName = rootView.getResources().getResourceName(missingId);
        // Inflation fails loudly here instead of returning a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public PageType getScreenEvent() {
        // Reports this fixed page type as the screen event for the base flow.
        return PageType.MY_ACCOUNT_SUCCESS;
    }

    @Override
    public String getScreenTag() {
        // Fixed tag string identifying this screen.
        return "ChangeEmailFragment";
    }

    @Override
    public void onStepCompleted(boolean success) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The view parameter is checked for null before the base class sets anything up.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Wires both listeners to this fragment before any toolbar config can be requested.
     */
    public ChangeEmailFragment() {
        this.navClickListener = (View.OnClickListener)(new DispatchingClickListener(this));
        this.menuItemListener = (MenuItem.OnMenuItemClickListener)(new MenuClickListener(this));
    }
}
