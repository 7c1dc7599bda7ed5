/*
 * Holds the injected Firebase authentication and remote data source for login, together with a
 * holder for the login result. The constructor creates mutableLoginResult as a ConsentState and
 * exposes that same object as loginResult, typed as LiveData. Writers therefore use the mutable
 * field, while observers get a read-only view of the same data.
 */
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

    /**
     * The e-mail address stored with the user's consent record, set when the consent status is
     * read; empty until then.
     */
    public String email = "";

    @Inject
    public LoginViewModel(FirebaseAuth firebaseAuth, RemoteDataSource mFirebaseRepository) {
        super();
        Intrinsics.checkNotNullParameter(firebaseAuth, "firebaseAuth");
        Intrinsics.checkNotNullParameter(mFirebaseRepository, "mFirebaseRepository");
        this.firebaseAuth = firebaseAuth;
        this.firebaseRepository = mFirebaseRepository;
        mutableLoginResult = new ConsentState<>();
        // This assignment compiles because ConsentState is a LiveData subtype, and both fields
        // refer to one object.
        loginResult = mutableLoginResult;
    }
    /**
     * Declared after the constructor, but it is final and assigned exactly once there, which Java
     * accepts.
     */
    public final LiveData<Resource<Boolean>> loginResult;

}
