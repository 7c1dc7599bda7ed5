package com.zalvavo.bellahealth.presentation.stepsystem;

import androidx.lifecycle.MutableLiveData;

import in.l_2;

import jn.h_2;

import ql.b_2;

import zm.n_2;

/**
 * Bridges error callbacks for result submission to the bound MutableLiveData; its body matches
 * StepErrorFunction.
 */
public final class ResultErrorFunction extends h_2 implements l_2 {
    public ResultErrorFunction(Object obj) {
        super(1, obj, b_2.class, "error", "error(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Throwable;)V", 1);
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable p0 = (Throwable) obj;
        // Rejects a null Throwable before forwarding it.
        b_2.j(p0, "p0");
        b_2.error((MutableLiveData) this.receiver, p0);
        return n_2.a;
    }
}
