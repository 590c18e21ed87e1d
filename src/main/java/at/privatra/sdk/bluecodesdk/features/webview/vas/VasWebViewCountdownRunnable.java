/*
 * Runnable with three actions chosen by kind. Kind 0 forwards a sound string to the VAS bridge
 * callback. Kind 1 delivers a BCBackgroundTask's outcome: a stored exception goes to handleError,
 * otherwise a non-null result goes to handleResult. VasWebViewTaskRunnable creates kind 1
 * instances after handleBackground finishes and posts them to the task's handler. Any other kind
 * builds a transport context at Priority.HIGHEST for a Crashlytics sender's transport, passes it
 * with the value 1 to the transport runtime, and then counts down a CountDownLatch.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas;

import android.util.Log;

import at.privatra.sdk.core.BCBackgroundTask;

import com.google.firebase.crashlytics.internal.model.e1;

import java.util.concurrent.CountDownLatch;

public final class VasWebViewCountdownRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public VasWebViewCountdownRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VasWebViewJSBridge bridge = (VasWebViewJSBridge) this.target;
                String sound = (String) this.argument;
                VasWebViewCallback vasWebViewCallback = bridge.callback;
                if (vasWebViewCallback != null) {
                    vasWebViewCallback.onSound(sound);
                    return;
                }
                return;
            case 1:
                BCBackgroundTask task = (BCBackgroundTask) this.target;
                Exception exc = task.exception;
                // The exception takes precedence. If handleBackground threw, result is null and
                // only handleError runs.
                if (exc != null) {
                    task.handleError(exc);
                    return;
                }
                Object obj = this.argument;
                // A null result with no exception calls neither handler, so a task whose
                // background step returns null gets no callback.
                if (obj != null) {
                    task.handleResult(obj);
                    return;
                }
                return;
            default:
                com.google.firebase.crashlytics.internal.send.c sender = (com.google.firebase.crashlytics.internal.send.c) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                try {
                    com.google.android.datatransport.h<e1> transport = sender.h;
                    com.google.android.datatransport.Priority priority = com.google.android.datatransport.Priority.HIGHEST;
                    // Only the runtime's own transport type exposes the field used to build the
                    // priority context. Any other transport is logged at Log.WARN (level 5) if
                    // that level is enabled, and skipped.
                    if (transport instanceof com.google.android.datatransport.runtime.v) {
                        com.google.android.datatransport.runtime.j transportContext = ((com.google.android.datatransport.runtime.v) transport).a
                                .d(priority);
                        com.google.android.datatransport.runtime.w.a().d.a(transportContext, 1);
                    } else {
                        String tag = "TRuntime.".concat("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    }
                } catch (Exception unused) {
                }
                // This line is reached on the success path, the wrong-type path and after any
                // swallowed exception. A thread awaiting this latch is therefore released once
                // this case finishes.
                countDownLatch.countDown();
                return;
        }
    }
}
