/*
 * Adapts a request for in-app notifications to a one-argument function. The notification
 * parameters are kept from construction. Invoking the function with a result callback forwards the
 * map and the callback to the wrapper's token manager and returns Unit. Any throwable is rethrown
 * unchanged.
 */
package at.privatra.sdk.bluecodesdk.business.token;

import at.privatra.sdk.token.BCTokenManager;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InAppNotificationsRequest implements Function1 {
    public final BCWrapper wrapper;
    public final LinkedHashMap notificationParams;

    public InAppNotificationsRequest(BCWrapper wrapper, LinkedHashMap notificationParams) {
        this.wrapper = wrapper;
        this.notificationParams = notificationParams;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // Erased generics let a checked throwable escape invoke without a throws clause. The cast
        // performs no runtime check.
        throw (T) th;
    }

    @Override
    public final Object invoke(Object callback) {
        try {
            // A non-callback argument fails this cast with a ClassCastException, which the catch
            // rethrows unchanged.
            this.wrapper.tokenManager.requestInAppNotifications(this.notificationParams, (BCTokenManager.BCTokenResultCallback) callback);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }
}
