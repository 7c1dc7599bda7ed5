/*
 * Callback that appends the providers from a successful Result to a list captured at construction.
 * Failures and null values leave the list unchanged.
 */
package app.step;

import app.result.Result;
import app.result.ResultKt;

import com.zalvavo.bellahealth.model.local.InternalVaccineProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class VaccineListAppender extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * The list is mutated in place, so the caller sees the appended providers.
     */
    public final ArrayList<InternalVaccineProvider> $list;

    public VaccineListAppender(ArrayList<InternalVaccineProvider> arrayList) {
        super(1);
        this.$list = arrayList;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Result) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Result result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result instanceof Result.Success) {
            // The success value is cast to ArrayList, so a success holding another type throws
            // ClassCastException.
            ArrayList valueOrNull = (ArrayList) ResultKt.getValueOrNull(result);
            if (valueOrNull != null) {
                this.$list.addAll(valueOrNull);
            }
        }
    }
}
