/*
 * Exposes app.maps.Intrinsics.postSuccess as a one-argument Kotlin function bound to the
 * MutableLiveData passed to the constructor, so each ResultSubmitResp given to invoke is posted as
 * a success value on that LiveData.
 */
package com.zalvavo.bellahealth.presentation.stepsystem;

import androidx.lifecycle.MutableLiveData;

import com.zalvavo.bellahealth.data.cloudfunction.entity.ResultSubmitResp;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;


import kotlin.Unit;

public final class ResultSuccessFunction extends FunctionReferenceImpl implements Function1 {
    public ResultSuccessFunction(Object obj) {
        super(1, obj, app.maps.Intrinsics.class, "postSuccess", "postSuccess(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Object;)V", 1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast rejects any other argument type with ClassCastException before the null check
        // runs.
        ResultSubmitResp p0 = (ResultSubmitResp) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        app.maps.Intrinsics.postSuccess((MutableLiveData) this.receiver, p0);
        return Unit.INSTANCE;
    }
}
