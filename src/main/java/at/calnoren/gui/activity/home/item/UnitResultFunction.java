/*
 * Ignores its argument and always returns Unit.INSTANCE, serving as a no-op one-argument Kotlin
 * function.
 */
package at.calnoren.gui.activity.home.item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UnitResultFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
