package com.zalvavo.bellahealth.presentation.stepsystem;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;


import kotlin.Unit;

/**
 * Adapts Intrinsics.postError into a one-argument function bound to the MutableLiveData given at
 * construction, forwarding each failure to it.
 */
public final class StepErrorFunction extends FunctionReferenceImpl implements Function1 {
    public StepErrorFunction(Object obj) {
        super(1, obj, app.maps.Intrinsics.class, "postError", "postError(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Throwable;)V", 1);
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable p0 = (Throwable) obj;
        // A null Throwable is rejected here, before error is called.
        Intrinsics.checkNotNullParameter(p0, "p0");
        app.maps.Intrinsics.postError((MutableLiveData) this.receiver, p0);
        return Unit.INSTANCE;
    }
}
