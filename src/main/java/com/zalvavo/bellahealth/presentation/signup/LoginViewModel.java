package com.zalvavo.bellahealth.presentation.signup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.remote.RemoteDataSource;

import app.timer.ConsentState;

import com.google.firebase.auth.FirebaseAuth;

import resource.Resource;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class LoginViewModel extends ViewModel {

    public final RemoteDataSource firebaseRepository;
    public final FirebaseAuth firebaseAuth;

    public final ConsentState<Resource<Boolean>> mutableLoginResult;

    @Inject
    public LoginViewModel(FirebaseAuth firebaseAuth, RemoteDataSource mFirebaseRepository) {
        Intrinsics.checkNotNullParameter(firebaseAuth, "firebaseAuth");
        Intrinsics.checkNotNullParameter(mFirebaseRepository, "mFirebaseRepository");
        // The argument checks run before super() so null dependencies are rejected before any
        // state is built.
        super();
        this.firebaseAuth = firebaseAuth;
        this.firebaseRepository = mFirebaseRepository;
        mutableLoginResult = new ConsentState<>();
        // loginResult is the same object as mutableLoginResult, exposed under the read-only
        // LiveData type.
        loginResult = mutableLoginResult;
    }
    public final LiveData<Resource<Boolean>> loginResult;

}
