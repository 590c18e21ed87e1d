package at.calnoren.utils.location;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Acts as an error handler: whatever the cause, it unregisters a LocationUpdateCallback through
 * the client of a GmsLocationService and returns Unit. The cause is ignored.
 */
public final class RemoveLocationCallbackOnError implements Function1<Throwable, Unit> {
    public final GmsLocationService service;
    public final LocationUpdateCallback callback;

    public RemoveLocationCallbackOnError(GmsLocationService service, LocationUpdateCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        LocationUpdateCallback locationUpdateCallback = this.callback;
        service.client.removeLocationUpdates(locationUpdateCallback);
        return Unit.INSTANCE;
    }
}
