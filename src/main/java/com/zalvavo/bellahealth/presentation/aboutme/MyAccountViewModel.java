package com.zalvavo.bellahealth.presentation.aboutme;

import javax.inject.Inject;

import app.onboarding.BaseViewModel;
import app.remote.RemoteDataSource;
import app.maps.Intrinsics;

/**
 * Holds the injected remote data source. A null one fails at construction rather than at first
 * use.
 */
public final class MyAccountViewModel extends BaseViewModel {
    public final RemoteDataSource firebaseRepository;

    @Inject
    public MyAccountViewModel(RemoteDataSource firebaseRepository) {
        super();
        Intrinsics.requireNonNullParam(firebaseRepository, "firebaseRepository");
        this.firebaseRepository = firebaseRepository;
    }
}
