/*
 * Turns an owner-producing function into a function that returns the owner's ViewModelStore, as
 * the store producer for the fragment's lazy view model.
 */
package com.zalvavo.bellahealth.presentation.signup;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 parentProvider;

    @Override
    public Object invoke() {
        // The producer is called again on each invoke, and its result must implement
        // ViewModelStoreOwner or the cast fails.
        ViewModelStore store = ((ViewModelStoreOwner)this.parentProvider.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
        return store;
    }

    public ViewModelStoreProvider(Function0 parentProvider) {
        super(0);
        this.parentProvider = parentProvider;
    }
}
