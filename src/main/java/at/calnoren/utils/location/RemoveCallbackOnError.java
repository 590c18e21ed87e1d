package at.calnoren.utils.location;

import kotlin.Unit;

/**
 * Attached to the continuation in getCombinedLocation; ignores the cause and hands callback back
 * to the client.
 */
public final class RemoveCallbackOnError implements kotlin.jvm.functions.l {
    public final GmsLocationService service;
    public final SingleLocationCallback callback;

    public RemoveCallbackOnError(GmsLocationService service, SingleLocationCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.l
    public final Object invoke(Object cause) {
        SingleLocationCallback singleLocationCallback = this.callback;
        service.client.e(singleLocationCallback);
        return Unit.INSTANCE;
    }
}
