package app.timer;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a change to the wrapped observer only if it atomically clears the source's pending flag
 * from true to false. Each time pending is set, one value is delivered, and later changes are
 * dropped until it is set again.
 */
public final class OnceObserver implements Observer {
    public final ConsentState source;
    public final Observer observer;

    public OnceObserver(ConsentState consentState, Observer observer) {
        this.source = consentState;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object obj) {
        ConsentState liveData = this.source;
        Observer observer2 = this.observer;
        Intrinsics.checkNotNullParameter(liveData, "this$0");
        Intrinsics.checkNotNullParameter(observer2, "$observer");
        if (liveData.pending.compareAndSet(true, false)) {
            observer2.onChanged(obj);
        }
    }
}
