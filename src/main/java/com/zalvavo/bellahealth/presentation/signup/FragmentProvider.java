/*
 * Zero-argument Kotlin function that returns the fragment captured at construction; SignupFragment
 * uses it as the owner producer when it looks up its view-model store.
 */
package com.zalvavo.bellahealth.presentation.signup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
   public final Fragment fragment;

   @Override
   public Object invoke() {
      return this.fragment;
   }

   public FragmentProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
