package app.step;

import app.proctor.ProctorResultData;

import ql.b_2;

/**
 * Shared callback that discards the result; the null check still applies.
 */
public final class NoOpCallback extends jn.i_2 implements in.l_2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((ProctorResultData) o);
        return zm.n_2.a;
    }

    /**
     * Rejects a null argument and otherwise does nothing.
     */
    public final void invoke(ProctorResultData proctorResultData) {
        b_2.j(proctorResultData, "it");
    }
}
