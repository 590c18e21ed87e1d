package at.calnoren.widget.model;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface WidgetSource {
    /**
     * Suspending refresh of every placed widget; completes with Unit through the continuation.
     */
    Object updateAllWidgets(Continuation<? super Unit> continuation);

    boolean isWidgetEnabled(int widgetId);
}
