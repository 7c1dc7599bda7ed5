/*
 * Reuses the welcome layout for a test day: only Next is wired, through
 * ParticipantOnTestDayClickListener with index 0, and any player set on the field is paused, not
 * released, in onPause.
 */
package com.zalvavo.bellahealth.presentation.welcome;

import android.view.LayoutInflater;
import android.view.View;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.exoplayer2.SimpleExoPlayer;

import app.binding.WelcomeBinding;
import app.onboarding.BaseFlowFragment;
import welcome.ParticipantOnTestDayClickListener;

/**
 * Welcome screen for a participant on a test day: the intro video and the way to the mission
 * screen.
 */
public final class WelcomeParticipantOnTestDay extends BaseFlowFragment<WelcomeBinding> {
    public SimpleExoPlayer player;

    @Override
    public String getScreenTag() {
        return "WelcomeParticipantOnTestDay";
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
        // The message button of the shared layout gets no listener on this screen.
        getBinding().nextButton.setOnClickListener(new ParticipantOnTestDayClickListener(this, 0));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
        }
    }

    /**
     * Public forward to the base class's navigateSafely.
     */
    public final void navigate(int destination) {
        navigateSafely(destination);
    }
}
