package com.zalvavo.bellahealth.presentation.stepsystem;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

import ql.b_2;

import kotlin.Unit;

/**
 * Adapts b_2.error into a one-argument function bound to the MutableLiveData given at
 * construction, forwarding each failure to it.
 */
public final class StepErrorFunction extends FunctionReferenceImpl implements Function1 {
    public StepErrorFunction(Object obj) {
        super(1, obj, b_2.class, "error", "error(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Throwable;)V", 1);
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable p0 = (Throwable) obj;
        // A null Throwable is rejected here, before error is called.
        Intrinsics.checkNotNullParameter(p0, "p0");
        b_2.error((MutableLiveData) this.receiver, p0);
        return Unit.INSTANCE;
    }
}
