/*
 * A zero-argument function used as the store producer for TakePictureFragment's TestStepViewModel.
 * invoke passes the fragment and a check label to ViewModelUtils.getViewModel and returns its
 * result for createViewModelLazy to use.
 */
package com.zalvavo.bellahealth.presentation.takepicture;

import androidx.fragment.app.Fragment;

import app.onboarding.ViewModelUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProvider extends Lambda implements Function0 {
   public final Fragment fragment;

   @Override
   public Object invoke() {
      return ViewModelUtils.getViewModel(this.fragment, "requireActivity().viewModelStore");
   }

   public FragmentViewModelStoreProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
