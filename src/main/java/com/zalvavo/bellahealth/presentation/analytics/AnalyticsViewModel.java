/*
 * A ViewModel that passes each event tag to the injected RemoteDataSource through logTag and keeps
 * no state apart from that source.
 */
package com.zalvavo.bellahealth.presentation.analytics;

import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import app.remote.RemoteDataSource;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsViewModel extends ViewModel {
    public final RemoteDataSource firebaseRepository;

    @Inject
    public AnalyticsViewModel (RemoteDataSource firebaseRepository) {
        Intrinsics.checkNotNullParameter(firebaseRepository, "firebaseRepository");
        this.firebaseRepository = firebaseRepository;

    }
    /**
     * Throws NullPointerException on a null tag before forwarding it unchanged to logTag.
     */
    public final void trackEvent(String tagName) {
        Intrinsics.checkNotNullParameter(tagName, "tagName");
        firebaseRepository.logTag(tagName);

    }

}
