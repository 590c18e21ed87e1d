/*
 * Wraps one target object and implements four unrelated callback interfaces, each of which casts
 * that same object to the type it needs. Only the interface that matches the target's real type
 * can be used without a ClassCastException. As a Resolver it hands a listenable future and the
 * completer to Futures.c; as a task continuation it combines two tasks from the target; as a
 * component factory it builds a heartbeat object from the container; as a success listener it
 * forwards the result together with a function.
 */
package androidx.camera.core.impl.utils.futures;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.tasks.f;
import com.google.android.gms.tasks.j;
import com.google.firebase.components.q;
import com.google.firebase.components.r;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.l;

public final class d implements CallbackToFutureAdapter.Resolver, com.google.android.gms.tasks.e, com.google.firebase.components.d, f {
    public final Object a;

    public d(Object target) {
        this.a = target;
    }

    @Override // com.google.android.gms.tasks.e
    public com.google.android.gms.tasks.g a(Object obj) {
        // Both tasks go into one array passed to j.g, and the same two tasks are also handed to
        // the follow-up object one by one, so it can reach each of them directly rather than
        // through the combined result.
        com.google.android.gms.tasks.g[] tasks = new com.google.android.gms.tasks.g[2];
        com.google.firebase.remoteconfig.e remoteConfig = (com.google.firebase.remoteconfig.e) this.a;
        com.google.android.gms.tasks.g firstTask = tasks[0] = remoteConfig.c.b();
        com.google.android.gms.tasks.g secondTask = tasks[1] = remoteConfig.d.b();
        return j.g(tasks).g(remoteConfig.b, new com.google.firebase.remoteconfig.d(remoteConfig, firstTask, secondTask));
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Futures.c((com.google.common.util.concurrent.b) this.a, completer);
    }

    @Override // com.google.firebase.components.d
    public Object g(r container) {
        // The executor is looked up by the qualified key held as the target, so this factory only
        // works when the target is a q key; every other argument comes from the container by
        // class.
        q executorKey = (q) this.a;
        return new com.google.firebase.heartbeatinfo.e(container.a(Context.class), container.a(com.google.firebase.e.class).d(),
                container.c(q.a(com.google.firebase.heartbeatinfo.f.class)), container.f(com.google.firebase.platforminfo.f.class),
                (Executor) container.e(executorKey));
    }

    @Override // com.google.android.gms.tasks.f
    public void onSuccess(Object result) {
        // Here the target must be an l function, and the result is passed along with it unchanged.
        HiddenActivity.$r8$lambda$8029HvfIkyuQLdhX5BYT4HccZOc((l) this.a, result);
    }
}
