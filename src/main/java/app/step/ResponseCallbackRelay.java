package app.step;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;

import ql.b_2;

/**
 * Adapts a callback to the single-argument function type, rejecting a null response first.
 */
public final class ResponseCallbackRelay extends jn.i_2 implements in.l_2 {
    public final in.l_2<UserVaccineResponse, zm.n_2> $callback;

    public ResponseCallbackRelay(in.l_2<? super UserVaccineResponse, zm.n_2> callback) {
        super(1);
        this.$callback = (in.l_2<UserVaccineResponse, zm.n_2>) callback;
    }

    @Override
    public Object invoke(Object o) {
        invoke((UserVaccineResponse) o);
        return zm.n_2.a;
    }

    /**
     * The response must be non-null before it is forwarded unchanged.
     */
    public final void invoke(UserVaccineResponse userVaccineResponse) {
        b_2.j(userVaccineResponse, "it");
        this.$callback.invoke(userVaccineResponse);
    }
}
