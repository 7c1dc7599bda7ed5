package app.videocall.ui;

import java.util.function.Predicate;

public final class NonOtherCameraFilter implements Predicate {
    public static final NonOtherCameraFilter INSTANCE = new NonOtherCameraFilter();

    @Override
    public final boolean test(Object obj) {
        vo.i_2 device = (vo.i_2) obj;
        int i10 = ChatFragment2.DEFAULT_VALUE;
        if (device.c != vo.j_2.OTHER) {
            return true;
        }
        return false;
    }
}
