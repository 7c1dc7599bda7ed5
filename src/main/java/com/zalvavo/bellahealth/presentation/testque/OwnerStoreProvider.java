/*
 * Turns an owner producer into a view-model store producer: each invoke calls the wrapped
 * function, casts the result to ViewModelStoreOwner and returns that owner's store.
 */
package com.zalvavo.bellahealth.presentation.testque;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class OwnerStoreProvider extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public OwnerStoreProvider(final Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        // A producer that returns anything other than a ViewModelStoreOwner fails here with
        // ClassCastException. Wrapped around FragmentOwnerProvider, the owner is the fragment
        // itself.
        final ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
