/*
 * Adapts an amount-modifier request to a one-argument function. The query is stored at
 * construction. Invoking the function with a result callback passes that query and the callback to
 * the wrapper's token manager, then returns Unit.
 */
package at.privatra.sdk.bluecodesdk.business.token;

import at.privatra.sdk.token.BCTokenManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AmountModifiersRequest implements Function1 {
    public final BCWrapper wrapper;
    public final String query;

    public AmountModifiersRequest(BCWrapper wrapper, String query) {
        this.wrapper = wrapper;
        this.query = query;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The unchecked generic cast is erased, so checked exceptions can leave invoke even though
        // it cannot declare them.
        throw (T) th;
    }

    @Override
    public final Object invoke(Object callback) {
        try {
            this.wrapper.tokenManager.requestAmountModifiers(this.query, (BCTokenManager.BCTokenResultCallback) callback);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // The helper never returns. The throw is there only so the compiler sees every path
            // end.
            throw rethrowUnchecked(th);
        }
    }
}
