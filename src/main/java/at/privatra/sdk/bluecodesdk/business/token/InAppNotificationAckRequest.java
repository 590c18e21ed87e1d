/*
 * Adapts an in-app notification acknowledgement to a one-argument function. The parameter map is
 * stored at construction. Invoking the function with a result callback sends that map and the
 * callback through the wrapper's token manager and returns Unit. Failures are rethrown unchanged.
 */
package at.privatra.sdk.bluecodesdk.business.token;

import at.privatra.sdk.token.BCTokenManager;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InAppNotificationAckRequest implements Function1 {
    public final BCWrapper wrapper;
    public final LinkedHashMap notificationParams;

    public InAppNotificationAckRequest(BCWrapper wrapper, LinkedHashMap notificationParams) {
        this.wrapper = wrapper;
        this.notificationParams = notificationParams;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final Object invoke(Object callback) {
        try {
            // The argument must be a BCTokenResultCallback. Any other type fails the cast with a
            // ClassCastException, which the catch rethrows as is.
            this.wrapper.tokenManager.sendInAppNotificationAcknowledgement(this.notificationParams, (BCTokenManager.BCTokenResultCallback) callback);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // The helper throws, so this throw only satisfies the compiler.
            throw rethrowUnchecked(th);
        }
    }
}
