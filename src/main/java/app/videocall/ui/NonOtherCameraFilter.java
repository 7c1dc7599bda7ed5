/*
 * Predicate that accepts camera slots of any facing except OTHER, shared as one stateless
 * INSTANCE.
 */
package app.videocall.ui;

import java.util.function.Predicate;

import device.CameraFacing;
import device.ChatSlot;

public final class NonOtherCameraFilter implements Predicate {
    public static final NonOtherCameraFilter INSTANCE = new NonOtherCameraFilter();

    @Override
    public final boolean test(Object obj) {
        // The unchecked cast throws ClassCastException for a non-ChatSlot argument.
        ChatSlot device = (ChatSlot) obj;
        int i10 = ChatFragment2.DEFAULT_VALUE;
        if (device.type != CameraFacing.OTHER) {
            return true;
        }
        return false;
    }
}
