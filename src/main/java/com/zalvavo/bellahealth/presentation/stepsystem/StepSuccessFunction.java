package com.zalvavo.bellahealth.presentation.stepsystem;

import androidx.lifecycle.MutableLiveData;

import com.zalvavo.bellahealth.model.remote.StepModel;

import in.l_2;

import jn.h_2;

import ql.b_2;

import zm.n_2;

/**
 * Adapts b_2.success into a one-argument function whose receiver is the MutableLiveData passed to
 * the constructor; each StepModel it receives is handed to that LiveData.
 */
public final class StepSuccessFunction extends h_2 implements l_2 {
    public StepSuccessFunction(Object obj) {
        super(1, obj, b_2.class, "success", "success(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Object;)V", 1);
    }

    @Override
    public final Object invoke(Object obj) {
        StepModel p0 = (StepModel) obj;
        // The argument must be non-null; b_2.j checks it before the cast value reaches success.
        b_2.j(p0, "p0");
        b_2.success((MutableLiveData) this.receiver, p0);
        return n_2.a;
    }
}
