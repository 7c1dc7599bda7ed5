/*
 * Zero-argument Kotlin function yielding the ViewModelStore for OTPViewModel. Each invoke() asks
 * the owner producer for its owner, casts it to ViewModelStoreOwner and returns
 * getViewModelStore(); a null store raises a NullPointerException through
 * checkNotNullExpressionValue.
 */
package com.zalvavo.bellahealth.presentation.signupverifyemail;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OtpViewModelStoreProvider extends Lambda implements Function0 {
        public final Function0 ownerProducer;

@Override
public Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
        }

public OtpViewModelStoreProvider(Function0 function0) {
        super(0);
        this.ownerProducer = function0;
        }
        }
