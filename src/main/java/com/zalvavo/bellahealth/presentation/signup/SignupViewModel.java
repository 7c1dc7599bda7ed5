/*
 * View model that keeps the injected FirebaseAuth and exposes a userStatus LiveData of signup
 * validation errors, backed by a ConsentState; SignupFragment reads the current user and observes
 * userStatus.
 */
package com.zalvavo.bellahealth.presentation.signup;

import androidx.lifecycle.LiveData;

import app.validation.SignupValidationError;
import app.onboarding.BaseViewModel;
import app.timer.ConsentState;

import com.google.firebase.auth.FirebaseAuth;

import javax.inject.Inject;

public final class SignupViewModel extends BaseViewModel {
   public final LiveData<SignupValidationError> userStatus;
   public final FirebaseAuth firebaseAuth;

   @Inject
   public SignupViewModel(FirebaseAuth firebaseAuth) {
      super();
      this.firebaseAuth = firebaseAuth;
      this.userStatus = new ConsentState<>();
   }
}
