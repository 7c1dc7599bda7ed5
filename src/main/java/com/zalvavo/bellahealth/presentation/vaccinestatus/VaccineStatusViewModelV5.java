/*
 * View model that fetches the user's vaccine record through the injected RemoteDataSource. The
 * caller's action is wrapped in ResponseCallback before it reaches the data source, so the action
 * is called only with a non-null response.
 */
package com.zalvavo.bellahealth.presentation.vaccinestatus;

import app.onboarding.BaseViewModel;
import app.remote.RemoteDataSource;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;

import kotlin.jvm.functions.Function1;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class VaccineStatusViewModelV5 extends BaseViewModel {
    public final RemoteDataSource repository;

    @Inject
    public VaccineStatusViewModelV5(RemoteDataSource firebaseRepository) {
        // A null data source fails here, at construction, rather than at the first fetch.
        Intrinsics.checkNotNullParameter(firebaseRepository, "firebaseRepository");
        this.repository = firebaseRepository;
    }

    public final void fetchVaccineStatus(Function1<? super UserVaccineResponse, Unit> action) {
        repository.fetchUserVaccine(new ResponseCallback(action));
    }
}
