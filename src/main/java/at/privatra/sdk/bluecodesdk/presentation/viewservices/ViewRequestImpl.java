package at.privatra.sdk.bluecodesdk.presentation.viewservices;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.d1;
import kotlinx.coroutines.flow.e1;
import kotlinx.coroutines.flow.g1;

public final class ViewRequestImpl<TModel> implements ViewRequest<TModel> {
    public final e1 notifications;

    public ViewRequestImpl() {
        e1 flow = g1.b(0, 0, null, 7);
        this.notifications = flow;
    }

    @Override
    public final d1<TModel> getNotifications() {
        return this.notifications;
    }

    /**
     * Emits the model for subscribers. When emit suspends, the COROUTINE_SUSPENDED marker goes
     * back to the caller. Otherwise the call completes with Unit.
     */
    public final Object raise(TModel model, Continuation<? super Unit> continuation) {
        Object emit = this.notifications.emit(model, continuation);
        if (emit == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return emit;
        }
        return Unit.a;
    }
}
