package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.y0;

public interface NavigationService {
    void navigateTo(NavigationRequest navigationRequest);

    /**
     * Suspend function: the Unit result may come back through the continuation after it suspends.
     */
    Object subscribeNavigation(y0<NavigationRequest> flow, Continuation<? super Unit> continuation);
}
