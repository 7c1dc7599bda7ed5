/*
 * Exposes app.maps.Intrinsics.postError as a one-argument Kotlin function bound to the
 * MutableLiveData passed to the constructor, so each Throwable given to invoke is posted as an
 * error on that LiveData.
 */
package com.zalvavo.bellahealth.presentation.stepsystem;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;


import kotlin.Unit;

public final class ResultErrorFunction extends FunctionReferenceImpl implements Function1 {
    public ResultErrorFunction(Object obj) {
        super(1, obj, app.maps.Intrinsics.class, "postError", "postError(Landroidx/lifecycle/MutableLiveData;Ljava/lang/Throwable;)V", 1);
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a Throwable fails here with ClassCastException.
        Throwable p0 = (Throwable) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        app.maps.Intrinsics.postError((MutableLiveData) this.receiver, p0);
        return Unit.INSTANCE;
    }
}
