/*
 * View model holding a loading flag and an organization-code result. Each is kept as a writable
 * ConsentState paired with a LiveData field that points at the same object. The constructor stores
 * the three injected collaborators and seeds the loading flag with false. setLoading updates the
 * flag after that.
 */
package com.zalvavo.bellahealth.presentation.signup;

import androidx.lifecycle.LiveData;

import app.onboarding.BaseViewModel;
import app.remote.RemoteDataSource;
import resource.Resource;
import app.timer.ConsentState;
import app.usecase.GetOrganizationCodeUseCase;
import app.usecase.ValidateBrandCodeUseCase;

import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;

import javax.inject.Inject;

public final class OrganizationCodeViewModel extends BaseViewModel {
   public final ValidateBrandCodeUseCase cloudRepository;
   public final GetOrganizationCodeUseCase preferences;
   public final RemoteDataSource firebaseRepository;
   public final ConsentState<Boolean> mutableLoading;
   public final LiveData<Boolean> loading;
   public final ConsentState<Resource<GetOrganizationCodeResp>> mutableOrganizationCode;
   public final LiveData<Resource<GetOrganizationCodeResp>> organizationCode;

   @Inject
   public OrganizationCodeViewModel(ValidateBrandCodeUseCase cloudRepository, GetOrganizationCodeUseCase preferences, RemoteDataSource firebaseRepository) {
      super();
      this.cloudRepository = cloudRepository;
      this.preferences = preferences;
      this.firebaseRepository = firebaseRepository;
      this.mutableLoading = new ConsentState<>();
      // Both fields refer to one object, so observers of loading see every value written through
      // mutableLoading.
      this.loading = this.mutableLoading;
      this.mutableOrganizationCode = new ConsentState<>();
      // Same pairing as the loading flag: the result is written through mutableOrganizationCode
      // and read through organizationCode.
      this.organizationCode = this.mutableOrganizationCode;
      ((ConsentState<Boolean>) this.loading).setValue(false);
   }

   /**
    * Writes through the mutable field, which is the same object that observers reach through
    * loading.
    */
   public final void setLoading(boolean isLoading) {
      this.mutableLoading.setValue(isLoading);
   }
}
