/*
 * Drives the first welcome screen from an activity-scoped view model and stored preferences.
 * onViewCreated picks the Next action from a stored flag and wires the message button. It also
 * observes the activity's whatsNew value, passing the current build number. updateAppVersionInfo
 * stores that same build number under NUMBER_BUILD_APP. The navigate methods are thin public
 * wrappers over the base class's safe navigation.
 */
package com.zalvavo.bellahealth.presentation.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;

import com.bella.bellahealth.BuildConfig;
import com.bella.bellahealth.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus;
import com.zalvavo.bellahealth.presentation.main.MainActivityViewModel;

import java.util.ArrayList;
import java.util.List;

import app.aboutme.MenuClickListener;
import app.binding.WelcomeBinding;
import app.onboarding.BaseFlowFragment;
import kotlin.collections.CollectionsKt;
import prefs.PreferenceStore;
import ui.toolbar.ToolbarConfig;
import welcome.WelcomeFragmentClickListener;
import welcome.WhatsNewObserver;

/**
 * First welcome screen: the intro video, the message and next buttons, the toolbar's "more" (the
 * home menu), and the "What's New" dialog for a new app version. Next leads a user who has not
 * told the app about themselves yet to "Tell us about you", as the splash screen leaves them here.
 */
public final class WelcomeFragment extends BaseFlowFragment<WelcomeBinding> {
    public MainActivityViewModel mainActivityViewModel;
    public VaccineStatus vaccineStatus;
    public SimpleExoPlayer player;
    /**
     * Built once per fragment instance and reused by every toolbar config this fragment creates.
     */
    public final MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuClickListener(this);

    @Override
    public ToolbarConfig createDefaultState() {
        List<Integer> arrayList = new ArrayList<>();
        arrayList.addAll(CollectionsKt.listOf(R.id.menuMore));
        // -1 sits where the video tutorial screen passes its back-arrow attribute, and no
        // navigation listener is given.
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, -1, R.menu.navigation_menu, null, arrayList, menuItemClickListener, null, -1, false, false);
    }

    @Override
    public String getScreenTag() {
        return "WelcomeFragment";
    }

    @Override
    public void onStepCompleted(boolean isCompleted) {
    }

    @Override
    public WelcomeBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return WelcomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so whatsNew is the same instance other fragments of that
        // activity see.
        this.mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
        // The flag is read once per view: if it changes while the screen is showing, Next keeps
        // the action chosen here until the view is recreated. True gives the shared listener with
        // index 0; otherwise Next goes to tellUsAbtUFragment.
        getBinding().nextButton.setOnClickListener(PreferenceStore.INSTANCE.getBoolean("is_demographic_filled")
                ? new WelcomeFragmentClickListener(this, 0) : v -> navigateTo(R.id.tellUsAbtUFragment));
        getBinding().messageButton.setOnClickListener(new WelcomeFragmentClickListener(this, 2));
        // Tied to the view lifecycle, so the observer stops with the view; it receives this
        // build's VERSION_CODE.
        this.mainActivityViewModel.whatsNew.observe(getViewLifecycleOwner(), new WhatsNewObserver(this, BuildConfig.VERSION_CODE));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
        }
    }

    /**
     * Records the installed build as the one whose "What's New" has been shown.
     */
    public final void updateAppVersionInfo() {
        PreferenceStore.INSTANCE.putLong("NUMBER_BUILD_APP", BuildConfig.VERSION_CODE);
    }

    /**
     * Public wrappers: the Next lambda above uses navigateTo, and they expose the base class's
     * navigateSafely variants to callers outside it.
     */
    public final void navigateTo(int destination) {
        navigateSafely(destination);
    }

    public final void navigateWithBundle(int destination, Bundle bundle) {
        navigateSafelyWithArgs(destination, bundle);
    }

    public final void navigateWithOptions(int destination, NavOptions navOptions) {
        navigateSafelyWithOptions(destination, navOptions);
    }
}
