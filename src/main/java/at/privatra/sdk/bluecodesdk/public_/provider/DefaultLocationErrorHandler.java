/*
 * Holds the provider and both callbacks so that, invoked as a Function1 with an error, it passes
 * those callbacks unchanged to the provider's _access$setDefaultLocation helper. It then returns
 * Unit.INSTANCE.
 */
package at.privatra.sdk.bluecodesdk.public_.provider;

import at.privatra.sdk.bluecodesdk.business.models.BCUiError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Falls back to the default location when fetching the location fails. */
public final class DefaultLocationErrorHandler implements Function1 {
    public final BCUiLocationProviderImpl provider;
    public final Function1 onSuccess;
    public final Function1 onFailure;

    public DefaultLocationErrorHandler(BCUiLocationProviderImpl provider, Function1 onSuccess, Function1 onFailure) {
        this.provider = provider;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any non-null argument that is not a BCUiError throws ClassCastException here, before the
        // default location step runs; a null argument passes the cast.
        BCUiError error = (BCUiError) obj;
        BCUiLocationProviderImpl._access$setDefaultLocation(this.provider, this.onSuccess, this.onFailure);
        return Unit.INSTANCE;
    }
}
