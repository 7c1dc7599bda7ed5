/*
 * Holds the injected services for the one-time-code step: a code-validation use case, a
 * code-fetching use case, FirebaseAuth and the remote data source. The constructor creates three
 * ConsentState holders: one for the result of sending a code, one for the result of verifying it,
 * and one for the state of the code input. Only the input state is also exposed as a LiveData
 * view, verifyEmailState, which shares its object with mutableVerifyEmailState.
 */
package com.zalvavo.bellahealth.presentation.signup;

import androidx.lifecycle.LiveData;

import app.onboarding.BaseViewModel;

import app.remote.RemoteDataSource;

import app.timer.ConsentState;

import app.usecase.GetOtpCodeUseCase;
import app.usecase.ValidateCodeUseCase;

import com.google.firebase.auth.FirebaseAuth;
import com.zalvavo.bellahealth.presentation.signupverifyemail.OtpInputStatus;

import resource.Resource;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class OTPViewModel extends BaseViewModel {

    public final ValidateCodeUseCase otpService;
    public final GetOtpCodeUseCase authRepository;
    public final FirebaseAuth firebaseAuth;

    public final RemoteDataSource firebaseRepository;


    public final ConsentState<Resource<HashMap<Object, Object>>> mutableSendOtpResult;



    public final ConsentState<OtpInputStatus> mutableVerifyEmailState;

    public final LiveData<OtpInputStatus> verifyEmailState;

    public final ConsentState<Resource<HashMap<Object, Object>>> mutableVerifyOtpResult;

    @Inject
    public OTPViewModel(ValidateCodeUseCase otpService, GetOtpCodeUseCase signupRepository, FirebaseAuth firebaseAuth, RemoteDataSource firebaseRepository) {
        super();
        // Only these two arguments are null-checked, while otpService and signupRepository are
        // stored without a check.
        Intrinsics.checkNotNullParameter(firebaseAuth, "firebaseAuth");
        Intrinsics.checkNotNullParameter(firebaseRepository, "firebaseRepository");
        this.otpService = otpService;
        // The signupRepository argument is kept under the name authRepository.
        this.authRepository = signupRepository;
        this.firebaseAuth = firebaseAuth;
        this.firebaseRepository = firebaseRepository;
        mutableSendOtpResult =  new ConsentState<>();
        mutableVerifyOtpResult =  new ConsentState<>();
        mutableVerifyEmailState  = new ConsentState<>();
        // Same object as mutableVerifyEmailState, typed as LiveData for observers.
        verifyEmailState = mutableVerifyEmailState;
    }
}
