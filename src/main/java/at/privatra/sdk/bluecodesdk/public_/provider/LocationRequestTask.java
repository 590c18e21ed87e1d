/*
 * A Function0 that checks the provider's location service when invoke runs, not when it is
 * constructed. It then builds one of two objects and hands it, with the provider's coroutineScope,
 * to kotlinx.coroutines.g.c. It returns Unit.INSTANCE either way.
 */
package at.privatra.sdk.bluecodesdk.public_.provider;

import at.privatra.sdk.bluecodesdk.rust.dtos.LocationAccuracy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Fetches the location when location services are enabled, otherwise reports them as disabled. */
public final class LocationRequestTask implements Function0 {
    public final BCUiLocationProviderImpl provider;
    public final LocationAccuracy accuracy;
    public final Function1 onSuccess;
    public final Function1 onFailure;

    public LocationRequestTask(BCUiLocationProviderImpl provider, LocationAccuracy accuracy, Function1 onSuccess, Function1 onFailure) {
        this.provider = provider;
        this.accuracy = accuracy;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke() {
        BCUiLocationProviderImpl locationProvider = this.provider;
        if (BCUiLocationProviderImpl._access$getLocationService(locationProvider).isLocationServiceEnabled()) {
            // Enabled path: the accuracy and both callbacks are passed on only in this branch, so
            // onSuccess and onFailure can be reached only through the
            // PermissionLocationFetchCoroutine built here.
            kotlinx.coroutines.g.c(locationProvider.coroutineScope, null, null, new PermissionLocationFetchCoroutine(locationProvider, this.accuracy, this.onSuccess, this.onFailure, null), 3);
        } else {
            // Disabled path: neither callback nor the accuracy is passed on, so the
            // LocationServiceDisabledCoroutine receives only the provider, and the caller's
            // callbacks are not given to it.
            kotlinx.coroutines.g.c(locationProvider.coroutineScope, null, null, new LocationServiceDisabledCoroutine(locationProvider, null), 3);
        }
        return Unit.INSTANCE;
    }
}
