package com.zalvavo.bellahealth.presentation.stepsystem;

import androidx.lifecycle.MutableLiveData;

import com.zalvavo.bellahealth.model.remote.StepModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;


import kotlin.Unit;

/**
 * Adapts Intrinsics.postSuccess into a one-argument function whose receiver is the MutableLiveData passed to
 * the constructor; each StepModel it receives is handed to that LiveData.
 */
public final class StepSuccessFunction extends FunctionReferenceImpl implements Function1 {
    public StepSuccessFunction(Object obj) {
        super(1, obj, app.maps.Intrinsics.class, "postSuccess", "postSuccess(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Object;)V", 1);
    }

    @Override
    public final Object invoke(Object obj) {
        StepModel p0 = (StepModel) obj;
        // The argument must be non-null; Intrinsics.checkNotNullParameter checks it before the cast value reaches success.
        Intrinsics.checkNotNullParameter(p0, "p0");
        app.maps.Intrinsics.postSuccess((MutableLiveData) this.receiver, p0);
        return Unit.INSTANCE;
    }
}
