/*
 * Zero-argument function that calls the wrapped provider, casts the result to ViewModelStoreOwner
 * and returns that owner's ViewModelStore; the cast throws if the provider returns anything else.
 */
package com.zalvavo.bellahealth.presentation.signup;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
   public final Function0 provider;

   @Override
   public Object invoke() {
      ViewModelStore store = ((ViewModelStoreOwner) this.provider.invoke()).getViewModelStore();
      return store;
   }

   public ViewModelStoreProvider(Function0 provider) {
      super(0);
      this.provider = provider;
   }
}
