package androidx.credentials;

import java.util.concurrent.Executor;

/** Runs each task directly on the calling thread. */
public final class a implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Runs synchronously, so exceptions from the task reach the caller of execute.
        runnable.run();
    }
}
