/*
 * Replays an ActionContent.ModifierAction call with the captured modifier when Compose restarts
 * its scope, ignoring the flag value the runtime passes in.
 */
package at.calnoren.widget.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.GlanceModifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierContent implements Function2 {
    public final int changed;
    public final GlanceModifier modifier;

    public ModifierContent(GlanceModifier modifier, int changed) {
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // The stored flags get bit 1, the force bit, so ModifierAction does not skip on the
        // replay.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ActionContent.ModifierAction(this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
