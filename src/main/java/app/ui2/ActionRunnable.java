package app.ui2;

/**
 * Runs one of two actions on a player UI component, chosen by {@code action}.
 */
public final class ActionRunnable implements Runnable {
    public final com.google.android.exoplayer2.ui.b_2 target;
    public final int action;

    @Override
    public final void run() {
        // Only action 0 calls l(); 1 and any other value call c().
        switch (this.action) {
            case 0:
                target.l();
                break;
            case 1:
            default:
                target.c();
        }
    }

    public ActionRunnable(final com.google.android.exoplayer2.ui.b_2 target, int val) {
        super();
        this.action = val;
        this.target = target;
    }


}
