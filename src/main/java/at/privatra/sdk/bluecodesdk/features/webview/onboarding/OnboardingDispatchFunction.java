/*
 * Function0 that performs one of four unrelated actions on a target, with the action picked by
 * kind at construction. invoke() casts target to the type that kind expects, so a mismatched pair
 * fails with ClassCastException. Kind 0 sends an OnboardingWebView back. Kind 1 reports whether
 * location can be used. Kind 2 returns a new instance from the Dynatrace handler package. Any
 * other kind passes the name "kotlin.Unit" and a new OnboardingMixedFunction to a call in the
 * serialization descriptors package.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding;

import androidx.core.content.ContextCompat;

import at.privatra.sdk.bluecodesdk.presentation.extensions.ContextExtensionsKt;
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationServiceImpl;
import at.calnoren.mpccore.CoreHelpers;
import at.calnoren.mpanalytics.LastLocationTask;

import kotlin.Unit;

import kotlinx.serialization.internal.m1;

public final class OnboardingDispatchFunction implements kotlin.jvm.functions.Function0 {
    public final Object target;
    // Selects which action invoke() performs.
    public final int kind;

    public OnboardingDispatchFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                OnboardingWebView webView = (OnboardingWebView) this.target;
                int i = OnboardingWebView.defaultFlags;
                webView.goBack();
                return Unit.INSTANCE;
            case 1:
                LocationServiceImpl locationService = (LocationServiceImpl) this.target;
                // True only when all three checks pass: Play Services available, location service
                // enabled, and ACCESS_FINE_LOCATION granted (0 is PERMISSION_GRANTED). The &&
                // short-circuits, so if Play Services are missing the other two are never queried.
                return Boolean.valueOf(ContextExtensionsKt.isGooglePlayServicesAvailable(locationService.context) && locationService.isLocationServiceEnabled() && ContextCompat.checkSelfPermission(locationService.context, "android.permission.ACCESS_FINE_LOCATION") == 0);
            case 2:
                com.dynatrace.agent.userinteraction.handler.d handlerFactory = (com.dynatrace.agent.userinteraction.handler.d) this.target;
                kotlinx.coroutines.internal.d scope = handlerFactory.a_4;
                com.dynatrace.agent.userinteraction.util.a interactionUtil = handlerFactory.b_3;
                CoreHelpers coreHelpers = handlerFactory.c;
                LastLocationTask lastLocationTask = handlerFactory.d;
                return new com.dynatrace.agent.userinteraction.handler.a();
            // Every kind other than 0, 1 and 2 lands here, so an out-of-range kind never falls
            // through the switch; it casts target to m1 instead.
            default:
                m1 serializer = (m1) this.target;
                return kotlinx.serialization.descriptors.i.c("kotlin.Unit", kotlinx.serialization.descriptors.k.d.a, new kotlinx.serialization.descriptors.e[0], new OnboardingMixedFunction(serializer, 1));
        }
    }
}
