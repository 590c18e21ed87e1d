/*
 * Acts as an error handler: whatever the cause, it unregisters a SingleLocationCallback through
 * the client of a GmsLocationService and returns Unit. The cause is ignored.
 */
package at.calnoren.utils.location;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class RemoveCallbackOnError implements Function1<Throwable, Unit> {
    public final GmsLocationService service;
    public final SingleLocationCallback callback;

    public RemoveCallbackOnError(GmsLocationService service, SingleLocationCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        SingleLocationCallback singleLocationCallback = this.callback;
        service.client.removeLocationUpdates(singleLocationCallback);
        return Unit.INSTANCE;
    }
}
