/*
 * Holds the FAQ screen's state. The injected remote data source does the fetching, and
 * mutableResult carries a Resource-wrapped list of FaqItem that the fragment sets to loading and
 * then observes.
 */
package com.zalvavo.bellahealth.presentation.faq;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.timer.ConsentState;
import app.remote.RemoteDataSource;

import com.zalvavo.bellahealth.data.firebase.entity.FaqItem;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import resource.Resource;

public final class FaqViewModel extends ViewModel {

    public final RemoteDataSource repository;
    public final ConsentState<Resource<ArrayList<FaqItem>>> mutableResult = new ConsentState<>();
    /**
     * Same object as mutableResult, exposed under the read-only LiveData type for observers.
     */
    public final LiveData<Resource<ArrayList<FaqItem>>> result = mutableResult;

    @Inject
    public FaqViewModel(final RemoteDataSource mFirebaseRepository) {
        Intrinsics.checkNotNullParameter(mFirebaseRepository, "mFirebaseRepository");
        this.repository = mFirebaseRepository;
    }

}
