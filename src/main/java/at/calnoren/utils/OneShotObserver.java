package at.calnoren.utils;

import androidx.lifecycle.Observer;

/*
 * Forwards a change only while the gate's pending flag is set, consuming it.
 */
public final class OneShotObserver<T> implements Observer<T> {

    /**
     * The gate's valueSet flag is atomic, so only one change is forwarded per time the flag is
     * set.
     */
    public final TrackedLiveData gate;

    public final Observer<T> observer;

    public OneShotObserver(TrackedLiveData gate, Observer<T> observer) {
        this.gate = gate;
        this.observer = observer;
    }

    @Override
    public final void onChanged(T t) {
        // compareAndSet checks and clears the flag in one step. Of several calls racing on one set
        // flag, only one forwards.
        if (this.gate.valueSet.compareAndSet(true, false))
            this.observer.onChanged(t);
    }
}
