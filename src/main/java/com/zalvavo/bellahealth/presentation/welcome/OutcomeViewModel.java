/*
 * View model that wraps one repository fetch in a LiveData of Resource states for the result
 * screens to observe.
 */
package com.zalvavo.bellahealth.presentation.welcome;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalvavo.bellahealth.data.firebase.entity.Outcome;

import javax.inject.Inject;

import app.remote.RemoteDataSource;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import resource.Resource;

/**
 * Loads the outcome texts shown on the result welcome screens through the user repository.
 */
public final class OutcomeViewModel extends ViewModel {
    public final RemoteDataSource userRepository;
    public final MutableLiveData<Resource<Outcome>> outcome = new MutableLiveData<>();

    @Inject
    public OutcomeViewModel(RemoteDataSource userRepository) {
        // A null repository fails here with a NullPointerException naming the parameter.
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        this.userRepository = userRepository;
    }

    public final MutableLiveData<Resource<Outcome>> getOutcome() {
        return this.outcome;
    }

    /**
     * Publishes LOADING, then SUCCESS with the fetched outcome (null data when there is none).
     */
    public final void loadOutcome() {
        // setValue is synchronous and must run on the main thread, so LOADING is set before the
        // fetch starts.
        this.outcome.setValue(Resource.loading());
        this.userRepository.fetchOutcome(result -> {
            // postValue lets the callback run on any thread; values posted before the main thread
            // delivers them collapse to the last one.
            this.outcome.postValue(Resource.success(result));
            return Unit.INSTANCE;
        });
    }
}
