/*
 * Adapts a callback on UserVaccineResponse into a plain Function1 by null-checking each response
 * and forwarding it. VaccineSubmitFunction uses it to pass fetched vaccine data to its handler.
 */
package app.step;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseCallbackWrapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function1<UserVaccineResponse, kotlin.Unit> $callback;

    public ResponseCallbackWrapper(kotlin.jvm.functions.Function1<? super UserVaccineResponse, kotlin.Unit> callback) {
        super(1);
        // The unchecked cast only narrows the wildcard; the callback still accepts every
        // UserVaccineResponse.
        this.$callback = (kotlin.jvm.functions.Function1<UserVaccineResponse, kotlin.Unit>) callback;
    }

    @Override
    public Object invoke(Object o) {
        invoke((UserVaccineResponse) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(UserVaccineResponse userVaccineResponse) {
        Intrinsics.checkNotNullParameter(userVaccineResponse, "it");
        this.$callback.invoke(userVaccineResponse);
    }
}
