/*
 * Holds the injected remote data source and a ConsentState of string pairs that the camera screen
 * observes; both are set once in the constructor and kept for the view model's life.
 */
package com.zalvavo.bellahealth.presentation.camera;

import app.timer.ConsentState;

import javax.inject.Inject;

import app.remote.RemoteDataSource;

import app.onboarding.BaseViewModel;

import kotlin.Pair;

public final class FragmentCameraViewModel extends BaseViewModel {
    public final RemoteDataSource repository;
    public final ConsentState<Pair<String, String>> liveResult;

    @Inject
    public FragmentCameraViewModel(RemoteDataSource firebaseRepository) {
        super();
        this.repository = firebaseRepository;
        this.liveResult = new ConsentState<>();
    }
}
