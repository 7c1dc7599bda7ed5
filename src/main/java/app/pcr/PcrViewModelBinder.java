/*
 * One-argument function object that stores each UserInfo it receives into the fragment's profile
 * field and returns Unit; a non-null argument of another type fails the cast with
 * ClassCastException.
 */
package app.pcr;

import com.zalvavo.bellahealth.presentation.pcr.SubmitPCRFragment;

import app.model.UserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PcrViewModelBinder extends Lambda implements Function1 {
    public final SubmitPCRFragment fragment;

    public PcrViewModelBinder(SubmitPCRFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p1) {
        UserInfo it = (UserInfo) p1;
        this.fragment.profile = it;
        return Unit.INSTANCE;
    }
}
