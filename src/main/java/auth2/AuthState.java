/*
 * Maps each auth state to a fixed integer for storage and back; the static block fills
 * storageValMap from each storageVal to its constant once all constants exist.
 */
package auth2;

import android.util.SparseArray;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum AuthState {
    SIGN_UP(0), UN_AUTH(1), AUTH(2);

    private final int storageVal;

    private AuthState(int storageVal) {
        this.storageVal = storageVal;
    }

    public final int getStorageVal() {
        return storageVal;
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Sized to the number of constants; lookups by a stored integer come from this map.
     */
    public static final SparseArray<AuthState> storageValMap = new SparseArray<AuthState>(values().length);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    static {
        for (AuthState state : values()) {
            storageValMap.put(state.getStorageVal(), state);
        }
    }

}
