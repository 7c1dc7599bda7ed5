/*
 * The take-picture screen's ViewModel, which only holds the injected RemoteDataSource. The Kotlin
 * check rejects a null argument.
 */
package com.zalvavo.bellahealth.presentation.takepicture;

import javax.inject.Inject;

import app.remote.RemoteDataSource;

import app.onboarding.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class TakePictureViewModel extends BaseViewModel {

   public final RemoteDataSource firebaseRepository;
   @Inject
   public TakePictureViewModel(RemoteDataSource firebaseRepository) {
      super();
      Intrinsics.checkNotNullParameter(firebaseRepository, "firebaseRepository");
      this.firebaseRepository = firebaseRepository;
   }
}
