package at.calnoren.utils.async;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.colorspace.h;

import com.google.android.gms.common.api.internal.j1;

import io.reactivex.rxjava3.internal.operators.single.d;
import io.reactivex.rxjava3.internal.operators.single.e;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.l;

/**
 * Runs block off the main scheduler and delivers the result on it; each subscription is tracked in
 * disposables.
 */
@StabilityInferred(parameters = 0)
public final class CancellableSingle<T> {
    public final kotlin.jvm.functions.a<T> block;
    public final l<Throwable, Unit> onCancel;
    public final io.reactivex.rxjava3.disposables.a disposables;

    public CancellableSingle(kotlin.jvm.functions.a block, l onCancel, int mask) {
        // When bit 8 of mask is set, onCancel is dropped and the handler stays null.
        l cancelHandler = (mask & 8) != 0 ? null : onCancel;
        this.block = block;
        this.onCancel = cancelHandler;
        this.disposables = new io.reactivex.rxjava3.disposables.a();
    }

    /**
     * Synchronized so concurrent calls add to disposables one at a time; every call builds and
     * subscribes a fresh chain.
     */
    public final synchronized void subscribe() {
        h emitter = new h(this);
        io.reactivex.rxjava3.internal.operators.single.a source = new io.reactivex.rxjava3.internal.operators.single.a<>(emitter);
        io.reactivex.rxjava3.internal.schedulers.c workScheduler = io.reactivex.rxjava3.schedulers.a.a_4;
        Objects.requireNonNull(workScheduler, "scheduler is null");
        // The block itself runs on the work scheduler, not on the calling thread.
        e subscribedOn = new e<>(source, workScheduler);
        NoOpRunnable noOpRunnable = new NoOpRunnable();
        io.reactivex.rxjava3.internal.operators.completable.a noOpCompletable = new io.reactivex.rxjava3.internal.operators.completable.a(noOpRunnable);
        io.reactivex.rxjava3.core.b mainScheduler = io.reactivex.rxjava3.android.schedulers.a.a_4;
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The no-op completable runs on the main scheduler before the result is delivered.
        io.reactivex.rxjava3.internal.operators.completable.b mainCompletable = new io.reactivex.rxjava3.internal.operators.completable.b(noOpCompletable,
                mainScheduler);
        io.reactivex.rxjava3.internal.operators.single.b delayedSingle = new io.reactivex.rxjava3.internal.operators.single.b<>(subscribedOn,
                mainCompletable);
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The result is observed on the same scheduler used for the no-op completable.
        d observedOn = new d<>(delayedSingle, mainScheduler);
        androidx.compose.material3.d errorHandler = new androidx.compose.material3.d();
        j1 single = new io.reactivex.rxjava3.internal.operators.single.c<>(observedOn, errorHandler);
        ResultObserver resultObserver = new ResultObserver<>();
        Object errorConsumer = new Object() {};
        io.reactivex.rxjava3.internal.observers.a observer = new io.reactivex.rxjava3.internal.observers.a<>(resultObserver, errorConsumer);
        single.i(observer);
        // Kept in disposables so this subscription can be disposed along with the others.
        disposables.b(observer);
    }
}
