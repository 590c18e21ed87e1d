/*
 * Kinds 0 and 1 pass a listener to configuration or mobile-client change notification. Any other
 * kind acts as a type filter over coroutine context elements.
 */
package at.calnoren.mpccore.local.database.schema;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class ConfigurationsOrMobileClientMapper implements Function1 {
    public final int kind;

    public ConfigurationsOrMobileClientMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return ConfigurationsQueries.notifyConfigurationsChanged((Function1) p0);
            case 1:
                return MobileClientQueries.notifyInsertMobileClient((Function1) p0);
            default:
                CoroutineContext.Element element = (CoroutineContext.Element) p0;
                // Returns the element cast to kotlinx.coroutines.a0 when it is one; elements of
                // any other type give null rather than throwing.
                if (element instanceof kotlinx.coroutines.a0) {
                    return (kotlinx.coroutines.a0) element;
                }
                return null;
        }
    }
}
