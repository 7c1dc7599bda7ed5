package com.zalvavo.bellahealth.presentation.stepsystem;

import androidx.lifecycle.MutableLiveData;

import in.l_2;

import jn.h_2;

import ql.b_2;

import zm.n_2;

/**
 * Adapts b_2.error into a one-argument function bound to the MutableLiveData given at
 * construction, forwarding each failure to it.
 */
public final class StepErrorFunction extends h_2 implements l_2 {
    public StepErrorFunction(Object obj) {
        super(1, obj, b_2.class, "error", "error(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Throwable;)V", 1);
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable p0 = (Throwable) obj;
        // A null Throwable is rejected here, before error is called.
        b_2.j(p0, "p0");
        b_2.error((MutableLiveData) this.receiver, p0);
        return n_2.a;
    }
}
