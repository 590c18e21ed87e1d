/*
 * Grants a web page's geolocation request when invoked, and its type matches the onAllowed
 * parameter of CommonWebViewCallback.requestLocationPermission.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common;

import android.webkit.GeolocationPermissions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommonGeolocationGrantAction implements Function0<Unit> {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public CommonGeolocationGrantAction(String str, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        GeolocationPermissions.Callback callback = this.callback;
        // A null callback makes invoke a no-op that still returns Unit.
        if (callback != null) {
            // Allows the origin (true) but does not retain the grant (false), so the page is asked
            // again on its next request.
            callback.invoke(this.origin, true, false);
        }
        return Unit.INSTANCE;
    }
}
