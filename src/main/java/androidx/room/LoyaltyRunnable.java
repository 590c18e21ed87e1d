/*
 * A Runnable whose kind picks one of three calls: kind 0 passes a MultiInstanceInvalidationClient
 * to its static a, kind 1 sends loyalty data from a web bridge's callback to the bridge's
 * listener, and any other kind hands an a_2 to a_2.d.
 */
package androidx.room;

import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewCallback;
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewJSBridge;

import com.pushwoosh.location.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoyaltyRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LoyaltyRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MultiInstanceInvalidationClient.a((MultiInstanceInvalidationClient) target);
                return;
            case 1:
                VasWebViewJSBridge vasWebViewJSBridge = (VasWebViewJSBridge) target;
                VasWebViewCallback vasWebViewCallback = vasWebViewJSBridge.b;
                // Without a callback nothing is sent, so the listener gets no value in that case.
                if (vasWebViewCallback != null) {
                    Function1<String, Unit> listener = vasWebViewJSBridge.a;
                    String loyaltyData = vasWebViewCallback.getLoyaltyData();
                    // A null from getLoyaltyData is sent as the text null, so the listener always
                    // receives a non-null String.
                    listener.invoke(loyaltyData == null ? "null" : loyaltyData);
                    return;
                }
                return;
            default:
                a_2.d((a_2) target);
                return;
        }
    }
}
