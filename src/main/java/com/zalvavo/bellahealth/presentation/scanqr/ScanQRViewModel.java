/*
 * Holds the kit validation result that ScanQRFragment observes. firebaseAuth and repository come
 * in by injection.
 */
package com.zalvavo.bellahealth.presentation.scanqr;

import androidx.lifecycle.LiveData;

import app.timer.ConsentState;
import app.onboarding.BaseViewModel;
import app.scan.ScanRepository;
import resource.Resource;

import com.google.firebase.auth.FirebaseAuth;
import com.zalvavo.bellahealth.data.cloudfunction.entity.TestKitValidation;

import javax.inject.Inject;

public final class ScanQRViewModel extends BaseViewModel {
    public final FirebaseAuth firebaseAuth;
    public final ScanRepository repository;
    public final ConsentState<Resource<TestKitValidation>> mutableResult;
    public final LiveData<Resource<TestKitValidation>> result;

    @Inject
    public ScanQRViewModel(FirebaseAuth firebaseAuth, ScanRepository repository) {
        super();
        this.firebaseAuth = firebaseAuth;
        this.repository = repository;
        this.mutableResult = new ConsentState<>();
        // One object under two types. mutableResult is a ConsentState, which is assignable to
        // LiveData. Exposing it only as LiveData keeps posting behind the mutable field.
        this.result = this.mutableResult;
    }
}
