/*
 * A MutableLiveData that pairs a pending flag with a wrapper placed around each observer.
 */
package app.timer;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData that delivers each value once: every set marks it pending, and the first observer
 * to see it clears the mark, so a value is not redelivered on resubscription or rotation.
 */
public class ConsentState<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // Each observer is wrapped together with this instance, so the wrapper can read and clear
        // pending.
        super.observe(owner, new OnceObserver(this, observer));
    }

    @Override
    public void setValue(T value) {
        // The flag is set before super.setValue because setValue notifies active observers at
        // once, and they must already see the value as pending.
        pending.set(true);
        super.setValue(value);
    }
}
