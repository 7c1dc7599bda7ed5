package com.zalvavo.bellahealth.presentation.termsandcondition;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import common.Checks;

import functions.Producer;

import kotlin.jvm.internal.Lambda;

/**
 * Looks up the ViewModelStore of whatever owner the wrapped producer supplies.
 */
public final class ViewModelStoreProvider extends Lambda implements Producer {
    public final Producer ownerProducer;

    public ViewModelStoreProvider(Producer ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        // The producer must return a ViewModelStoreOwner. Any other object fails this cast with
        // ClassCastException.
        ViewModelStore store = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Checks.checkNotNullWithMessage(store, "ownerProducer().viewModelStore");
        return store;
    }
}
