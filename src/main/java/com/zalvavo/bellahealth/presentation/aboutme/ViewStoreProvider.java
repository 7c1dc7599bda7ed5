/*
 * Function0 that asks an owner producer for its object and returns that owner's ViewModelStore.
 * This supplies the store for the fragment's view-model lazy.
 */
package com.zalvavo.bellahealth.presentation.aboutme;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ViewStoreProvider extends Lambda implements Function0 {
    public final Function0 $ownerProducer;

    @Override
    public ViewModelStore invoke() {
        // The producer's result is cast to ViewModelStoreOwner. In MyAccountFragment it is the
        // fragment itself.
        ViewModelStore store = ((ViewModelStoreOwner)this.$ownerProducer.invoke()).getViewModelStore();
        // Throws if the owner returns a null store, instead of passing null to the view-model
        // machinery.
        Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
        return store;
    }

    public ViewStoreProvider(Function0 ownerProducer) {
        super(0);
        this.$ownerProducer = ownerProducer;
    }
}
