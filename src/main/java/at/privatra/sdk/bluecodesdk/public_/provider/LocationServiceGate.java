/*
 * Wraps an action behind the provider's location service check. When the service is enabled,
 * onEnabled runs synchronously inside invoke; otherwise the provider's
 * _access$onLocationServiceDisabled helper runs instead and onEnabled is skipped. Both paths
 * return Unit.INSTANCE.
 */
package at.privatra.sdk.bluecodesdk.public_.provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs the given action only when location services are enabled. */
public final class LocationServiceGate implements Function0 {
    public final BCUiLocationProviderImpl provider;
    public final Function0 onEnabled;

    public LocationServiceGate(BCUiLocationProviderImpl provider, Function0 onEnabled) {
        this.provider = provider;
        this.onEnabled = onEnabled;
    }

    @Override
    public final Object invoke() {
        BCUiLocationProviderImpl locationProvider = this.provider;
        // The check is repeated on every invoke, so the same gate can take different branches
        // across calls if the service state changes.
        if (BCUiLocationProviderImpl._access$getLocationService(locationProvider).isLocationServiceEnabled()) {
            this.onEnabled.invoke();
        } else {
            BCUiLocationProviderImpl._access$onLocationServiceDisabled(locationProvider);
        }
        return Unit.INSTANCE;
    }
}
