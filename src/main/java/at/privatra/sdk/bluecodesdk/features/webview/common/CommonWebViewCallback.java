/*
 * Contract a web view host implements. It takes over external, mailto and phone links, handles
 * close and error reports, and answers location permission requests by invoking either the allowed
 * function or the denied function with an error.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common;

import at.privatra.sdk.bluecodesdk.business.models.BCUiError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface CommonWebViewCallback {
    void loadExternalBrowser(String url);

    void loadMailto(String url);

    void loadPhone(String url);

    void onClose();

    void onError(BCUiError error);

    void requestLocationPermission(Function0<Unit> onAllowed, Function1<? super BCUiError, Unit> onDenied);
}
