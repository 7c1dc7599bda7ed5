/*
 * Holds the document loading state for DocFragment as LiveData of Resource<String>, with the
 * remote data source that DocFragment calls to fetch a document by key.
 */
package com.zalvavo.bellahealth.presentation.termsandcondition;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import javax.inject.Inject;

import app.onboarding.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.remote.RemoteDataSource;

import resource.Resource;

public final class DocViewModel extends BaseViewModel {
    /**
     * Points to the same object as mutableDocState but is typed as read-only LiveData, so
     * observers cannot post to it.
     */
    public final LiveData<Resource<String>> docState;
    /**
     * DocFragment posts the loading state here directly before starting a fetch.
     */
    public final MutableLiveData<Resource<String>> mutableDocState;
    /**
     * Exposed so DocFragment can call fetchValue, passing a DocUrlObserver built around this view
     * model.
     */
    public final RemoteDataSource repository;

    @Inject
    public DocViewModel(RemoteDataSource firebaseRepository) {
        super();
        Intrinsics.checkNotNullParameter(firebaseRepository, "firebaseRepository");
        this.repository = firebaseRepository;
        MutableLiveData<Resource<String>> mutableLiveData = new MutableLiveData<>();
        this.mutableDocState = mutableLiveData;
        this.docState = mutableLiveData;
    }
}
