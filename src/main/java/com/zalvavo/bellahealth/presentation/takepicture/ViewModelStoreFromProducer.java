/*
 * A zero-argument function that turns an owner producer into a ViewModelStore. It calls the
 * producer, casts the result to ViewModelStoreOwner and returns that owner's store.
 */
package com.zalvavo.bellahealth.presentation.takepicture;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreFromProducer extends Lambda implements Function0 {
   public final Function0 producer;

   public ViewModelStoreFromProducer(Function0 producer) {
      super(0);
      this.producer = producer;
   }

   @Override
   public Object invoke() {
      // The producer runs on each invoke, so the owner is found only when the store is needed; a
      // result that is not a ViewModelStoreOwner throws ClassCastException.
      ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.producer.invoke()).getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
   }
}
