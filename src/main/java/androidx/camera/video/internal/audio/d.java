/*
 * Implements two callback interfaces over the single field a, so a must be of the type the
 * caller's interface expects. As a CallbackToFutureAdapter.Resolver, it passes the AudioSource and
 * the completer to AudioSource.a and returns that call's result. As an a.a_2, its execute casts a
 * to n, calls a() on n's field i, and returns null.
 */
package androidx.camera.video.internal.audio;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.synchronization.a;

public final /* synthetic */ class d implements CallbackToFutureAdapter.Resolver, a.a_2 {
    public final /* synthetic */ Object a;

    public /* synthetic */ d(Object target) {
        this.a = target;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return AudioSource.a((AudioSource) this.a, completer);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.a.a_2
    public Object execute() {
        ((com.google.android.datatransport.runtime.scheduling.jobscheduling.n) this.a).i.a();
        return null;
    }
}
