/*
 * Runs a supplied block on RxJava's io scheduler each time subscribe is called, then switches to
 * the main looper, where a successful result is dropped and any thrown error goes to an optional
 * onCancel handler. Every subscription is added to the instance's shared CompositeDisposable.
 */
package at.calnoren.utils.async;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

@StabilityInferred(parameters = 0)
public final class CancellableSingle<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Function0<T> block;
    public final Function1<Throwable, Unit> onCancel;
    public final CompositeDisposable disposables;

    public CancellableSingle(Function0<T> block, Function1<Throwable, Unit> onCancel, int mask) {
        // Bit 8 of mask discards the handler: with mask 8 onCancel stays null whatever is passed,
        // and with mask 0 it is kept.
        Function1<Throwable, Unit> cancelHandler = (mask & 8) != 0 ? null : onCancel;
        this.block = block;
        this.onCancel = cancelHandler;
        this.disposables = new CompositeDisposable();
    }

    public CancellableSingle(Function0<T> block, Function1<Throwable, Unit> onCancel) {
        this(block, onCancel, 0);
    }

    public CancellableSingle(Function0<T> block) {
        this(block, null, 8);
    }

    public final synchronized void subscribe() {
        // The block itself runs on the work scheduler, not on the calling thread; its result or
        // error is observed on the main thread.
        disposables.add(Single.fromCallable(block::invoke)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(MAIN::post))
                .subscribe(result -> { }, error -> {
                    // With no handler the error is swallowed.
                    if (onCancel != null) {
                        onCancel.invoke(error);
                    }
                }));
    }

    /**
     * Same as subscribe, so each call runs the block again.
     */
    public final void execute() {
        subscribe();
    }
}
