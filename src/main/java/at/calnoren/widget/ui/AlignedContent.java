/*
 * Holds the arguments of one ErrorStateTextComponent call and replays them when Compose invokes it
 * with a composer. The flags passed on come from the change bits stored at construction, not from
 * the second argument.
 */
package at.calnoren.widget.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.GlanceModifier;
import androidx.glance.layout.Alignment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ActionContent.ErrorStateTextComponent. It keeps the modifier and alignment from the
 * original call.
 */
public final class AlignedContent implements Function2 {
    public final Alignment alignment;
    public final int changed;
    public final GlanceModifier modifier;

    public AlignedContent(GlanceModifier modifier, Alignment alignment, int changed) {
        this.modifier = modifier;
        this.alignment = alignment;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // Setting bit 1 before updateChangedFlags marks the replay as forced, so the component
        // runs its body even though the modifier and alignment are the same objects as before.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ActionContent.ErrorStateTextComponent(this.modifier, this.alignment, composer, flags);
        return Unit.INSTANCE;
    }
}
