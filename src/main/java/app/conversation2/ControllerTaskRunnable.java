package app.conversation2;

import com.evdedex.infra.messaging_ui.fragment.ConnectionStatusController;

/**
 * Runnable posted for a ConnectionStatusController. Kind 0 runs one action, and every other kind
 * runs the state step.
 */
public final class ControllerTaskRunnable implements Runnable {
    public final int kind;
    public final ConnectionStatusController controller;

    public ControllerTaskRunnable(ConnectionStatusController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ConnectionStatusController.e(controller);
                return;
            default:
                ConnectionStatusController connectionStatusController = this.controller;
                int state = connectionStatusController.x;
                // Moves only from state 2 to 3, then calls refresh(). In any other state the run does
                // nothing, so running it again after the move has no effect.
                if (state == 2) {
                    connectionStatusController.x = 3;
                    connectionStatusController.refresh();
                }
        }
    }

}
