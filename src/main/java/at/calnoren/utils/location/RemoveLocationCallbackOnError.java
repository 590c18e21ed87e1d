package at.calnoren.utils.location;

import kotlin.Unit;

/**
 * Attached to the continuation in getLocation; ignores the cause and hands callback back to the
 * client.
 */
public final class RemoveLocationCallbackOnError implements kotlin.jvm.functions.l {
    public final GmsLocationService service;
    public final LocationUpdateCallback callback;

    public RemoveLocationCallbackOnError(GmsLocationService service, LocationUpdateCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.l
    public final Object invoke(Object cause) {
        LocationUpdateCallback locationUpdateCallback = this.callback;
        service.client.e(locationUpdateCallback);
        return Unit.INSTANCE;
    }
}
