/*
 * Runnable with four actions chosen by kind. Kind 0 forwards a content deep link to the VAS bridge
 * callback. Kind 1 runs a BCBackgroundTask's handleBackground with copied parameters, stores any
 * thrown exception on the task, and posts a kind 1 VasWebViewCountdownRunnable to the task's
 * handler to deliver the outcome. Kind 2 makes a HomeActivity's navigation presenter navigate to a
 * share request. Any other kind calls b with a Timer on a Firebase Performance gauges object and
 * adds a non-null result to its a_4 collection.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas;

import at.privatra.sdk.core.BCBackgroundTask;
import at.calnoren.gui.activity.HomeActivity;
import at.calnoren.presentation.navigation.NavigationPresenter;
import at.calnoren.presentation.navigation.ShareRequest2;

import com.google.firebase.perf.util.Timer;

import java.util.Arrays;

import kotlin.Lazy;

public final class VasWebViewTaskRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public VasWebViewTaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VasWebViewJSBridge bridge = (VasWebViewJSBridge) this.target;
                String contentDeepLink = (String) this.argument;
                VasWebViewCallback vasWebViewCallback = bridge.callback;
                if (vasWebViewCallback != null) {
                    vasWebViewCallback.onSetContentDeepLink(contentDeepLink);
                    return;
                }
                return;
            case 1:
                BCBackgroundTask task = (BCBackgroundTask) this.target;
                Object[] params = (Object[]) this.argument;
                BCBackgroundTask.Companion companion = BCBackgroundTask.Companion;
                // The parameters are copied twice, here and again for the call. handleBackground
                // therefore gets its own array, and changes to its slots do not reach the caller's
                // array.
                Object[] paramsCopy = Arrays.copyOf(params, params.length);
                Object result;
                try {
                    result = task.handleBackground(Arrays.copyOf(paramsCopy, paramsCopy.length));
                } catch (Exception e) {
                    // Keep the failure so the result runnable reports it via handleError.
                    task.exception = e;
                    result = null;
                }
                // The outcome is delivered on the handler's thread, not this one. If
                // handleBackground returned "ok", the posted runnable calls handleResult("ok"); if
                // it threw, result is null and handleError receives the stored exception.
                task.handler.post(new VasWebViewCountdownRunnable(1, task, result));
                return;
            case 2:
                HomeActivity activity = (HomeActivity) this.target;
                String deepLink = (String) this.argument;
                ((NavigationPresenter) ((Lazy) activity.navigationPresenterLazy).getValue()).navigate(new ShareRequest2(deepLink));
                return;
            default:
                com.google.firebase.perf.session.gauges.a gaugeCollector = (com.google.firebase.perf.session.gauges.a) this.target;
                com.google.firebase.perf.v1.e metric = gaugeCollector.b((Timer) this.argument);
                // When b yields null for this Timer, nothing is added.
                if (metric != null) {
                    gaugeCollector.a_4.add(metric);
                    return;
                }
                return;
        }
    }
}
