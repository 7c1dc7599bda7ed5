/*
 * Enables back handling in the waiting room and sends it to the same code path as the toolbar
 * arrow.
 */
package app.videocall.ui;

import androidx.activity.OnBackPressedCallback;

import com.zalvavo.bellahealth.presentation.videocall.WaitingRoomFragment;

/**
 * System back in the waiting room leaves it the same way as the toolbar's back arrow.
 */
public final class WaitingRoomBackCallback extends OnBackPressedCallback {
    public final WaitingRoomFragment fragment;

    public WaitingRoomBackCallback(WaitingRoomFragment waitingRoomFragment) {
        // Enabled from construction, so it takes every system back press while it is registered.
        super(true);
        this.fragment = waitingRoomFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        // Runs action 0 directly; that branch never reads the view, so null is passed.
        new WaitingRoomClickListener(this.fragment, 0).onClick(null);
    }
}
