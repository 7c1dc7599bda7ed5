/*
 * Turns a function that produces a ViewModelStoreOwner into one that produces that owner's
 * ViewModelStore; the owner is asked for again on every invoke rather than captured once.
 */
package com.zalvavo.bellahealth.presentation.camera;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Function0 supplier;

    public ViewModelStoreSupplier(Function0<? extends ViewModelStoreOwner> ownerProducer) {
        super(0);
        this.supplier = ownerProducer;
    }

    @Override
    public ViewModelStore invoke() {
        // The supplied value is cast, so a producer returning something that is not a
        // ViewModelStoreOwner fails here with ClassCastException.
        ViewModelStore store = ((ViewModelStoreOwner)this.supplier.invoke()).getViewModelStore();
        return store;
    }
}
