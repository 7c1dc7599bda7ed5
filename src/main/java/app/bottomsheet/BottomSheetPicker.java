/*
 * Generic bottom sheet base that holds one public callback, typed by the picked value T.
 */
package app.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet that reports the value the user picks to its callback; the callback is set on the
 * instance, so it is not restored when the sheet is recreated.
 */
public class BottomSheetPicker<T> extends BottomSheetDialogFragment {
    public PickCallback<T> callback;

    /**
     * A later call replaces the previous callback, and passing null clears it.
     */
    public void setCallback(PickCallback<T> callback) {
        this.callback = callback;
    }
}
