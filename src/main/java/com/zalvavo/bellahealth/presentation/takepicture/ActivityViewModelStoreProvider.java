/*
 * A zero-argument function that returns the hosting activity's default ViewModel factory.
 * TakePictureFragment passes it as the factory producer for its TestStepViewModel.
 */
package com.zalvavo.bellahealth.presentation.takepicture;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
   public final Fragment fragment;

   public ActivityViewModelStoreProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   // Supplies the activity's default view model factory.
   @Override
   public Object invoke() {
      // requireActivity throws if the fragment is not attached, so this must only run once it is.
      return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
   }
}
