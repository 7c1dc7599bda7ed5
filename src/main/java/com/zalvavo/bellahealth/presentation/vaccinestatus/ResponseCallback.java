/*
 * Adapts a typed callback for vaccine responses to the untyped one-argument Kotlin function
 * interface. invoke casts its argument to UserVaccineResponse, fails with a Kotlin null-parameter
 * error on null, forwards the value and returns Unit.
 */
package com.zalvavo.bellahealth.presentation.vaccinestatus;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ResponseCallback extends Lambda implements Function1 {
    public final Function1<UserVaccineResponse, Unit> callback;

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((UserVaccineResponse) p1, "it");
        this.callback.invoke((UserVaccineResponse) p1);
        return Unit.INSTANCE;
    }

    public ResponseCallback(Function1<? super UserVaccineResponse, Unit> callback) {
        // Arity 1 matches the single argument that invoke accepts.
        super(1);
        this.callback = (Function1) callback;
    }
}
