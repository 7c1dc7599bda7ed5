package com.zalvavo.bellahealth.presentation.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;

import com.bella.bellahealth.BuildConfig;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus;
import com.zalvavo.bellahealth.presentation.main.MainActivityViewModel;

import app.binding.WelcomeBinding;
import app.onboarding.BaseFlowFragment;
import prefs.PreferenceStore;
import welcome.WelcomeFragmentClickListener;
import welcome.WhatsNewObserver;

/**
 * First welcome screen: the intro video, the message and next buttons, and the "What's New"
 * dialog for a new app version.
 */
public final class WelcomeFragment extends BaseFlowFragment<WelcomeBinding> {
    public MainActivityViewModel mainActivityViewModel;
    public VaccineStatus vaccineStatus;
    public SimpleExoPlayer player;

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
        this.mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
        getBinding().nextButton.setOnClickListener(new WelcomeFragmentClickListener(this, 0));
        getBinding().messageButton.setOnClickListener(new WelcomeFragmentClickListener(this, 2));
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
