/*
 * Lazily resolves a ViewModelStore. Each invoke asks the wrapped producer for its current owner
 * and returns that owner's store, so the owner is looked up only when a store is actually
 * requested.
 */
package com.zalvavo.bellahealth.presentation.videocall;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
  public final Function0<ViewModelStoreOwner> provider;

  @Override
  public ViewModelStore invoke() {
    ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.provider.invoke()).getViewModelStore();
    // Fails with a Kotlin null-check error if the owner returns no store, instead of passing null
    // onward.
    Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
    return viewModelStore;
  }

  public ViewModelStoreProvider(Function0<? extends ViewModelStoreOwner> provider) {
    super(0);
    this.provider = (Function0<ViewModelStoreOwner>) provider;
  }
}
