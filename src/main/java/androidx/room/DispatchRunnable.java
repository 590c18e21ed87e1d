/*
 * A Runnable that runs one of seven actions on target, picked by kind; kinds 0 to 5 each cast
 * target to a different type, and any other value takes the default branch. A kind paired with the
 * wrong target type fails with ClassCastException only when run.
 */
package androidx.room;

import android.content.SharedPreferences;

import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewCallback;
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewJSBridge;

import com.adjust.sdk.ActivityHandler;
import com.google.android.material.search.SearchView;
import com.google.firebase.messaging.g0;

import java.io.ByteArrayInputStream;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.b((QueryInterceptorDatabase) target);
                return;
            case 1:
                // A null callback makes this kind do nothing.
                VasWebViewCallback vasWebViewCallback = ((VasWebViewJSBridge) target).b;
                if (vasWebViewCallback != null) {
                    vasWebViewCallback.onNavigateToMerchantSuggestions();
                    return;
                }
                return;
            case 2:
                ActivityHandler.B((ActivityHandler) target);
                return;
            case 3:
                com.airbnb.lottie.utils.k.b((ByteArrayInputStream) target);
                return;
            case 4:
                ((SearchView) target).show();
                return;
            case 5:
                g0 queue = (g0) target;
                // Locking on the entry collection keeps other code that synchronizes on it from
                // changing it while it is read here.
                synchronized (queue.d) {
                    SharedPreferences.Editor editor = queue.a.edit();
                    String key = queue.b;
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each entry is followed by the separator in c, including the last, so entries
                    // x and y with separator , give x,y, and an empty collection stores an empty
                    // string.
                    for (String entry : queue.d) {
                        stringBuilder.append(entry);
                        stringBuilder.append(queue.c);
                    }
                    editor.putString(key, stringBuilder.toString()).commit();
                }
                return;
            default:
                com.pushwoosh.e0.a.a((com.pushwoosh.e0.a) target);
                return;
        }
    }
}
