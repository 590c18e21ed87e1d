/*
 * Restart block for LargeErrorState. When Compose recomposes that scope, it calls LargeErrorState
 * again with the saved size, modifier and flags, after setting bit 0 on the flags and passing them
 * through updateChangedFlags.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.ui.WidgetSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LargeErrorStateLambda implements Function2 {
    public final WidgetSize size;
    public final GlanceModifier modifier;
    public final int flags;

    public LargeErrorStateLambda(WidgetSize size, GlanceModifier modifier, int flags) {
        this.size = size;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // E.g. saved flags 0 become 1 before the adjustment.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        LargeErrorStateKt.LargeErrorState(size, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
