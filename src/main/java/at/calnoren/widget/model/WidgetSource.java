package at.calnoren.widget.model;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface WidgetSource {
    /**
     * Suspending load that completes with Unit through the continuation.
     */
    Object load(Continuation<? super Unit> continuation);

    boolean isWidgetEnabled(int widgetId);
}
