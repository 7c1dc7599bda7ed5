/*
 * Holds the RemoteDataSource passed to its constructor, storing it after a null check. The shown
 * code exposes no further behaviour.
 */
package com.zalvavo.bellahealth.presentation.aboutme;

import javax.inject.Inject;

import app.onboarding.BaseViewModel;
import app.remote.RemoteDataSource;
import kotlin.jvm.internal.Intrinsics;

public final class MyAccountViewModel extends BaseViewModel {
    public final RemoteDataSource firebaseRepository;

    @Inject
    public MyAccountViewModel(RemoteDataSource firebaseRepository) {
        super();
        // A null repository fails immediately with an exception naming the parameter.
        Intrinsics.checkNotNullParameter(firebaseRepository, "firebaseRepository");
        this.firebaseRepository = firebaseRepository;
    }
}
