/*
 * Wraps a fragment as a no-argument function that returns that same fragment, used as the owner
 * producer when the view model store is resolved.
 */
package com.zalvavo.bellahealth.presentation.signup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ParentFragmentProvider extends Lambda implements Function0 {
   public final Fragment fragment;

   @Override
   public Object invoke() {
      return this.fragment;
   }

   public ParentFragmentProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
