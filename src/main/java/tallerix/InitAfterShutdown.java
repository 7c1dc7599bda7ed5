/*
 * Result callback bound to one ShuttingDownState, created when that state hands its shutdown down
 * the channel chain.
 */
package tallerix;

import callbacks.ResultCallback;

public class InitAfterShutdown implements ResultCallback {
    public final TalleRixMachine.ShuttingDownState this$2;

    public InitAfterShutdown(TalleRixMachine.ShuttingDownState shuttingDownState) {
        this.this$2 = shuttingDownState;
    }
}
