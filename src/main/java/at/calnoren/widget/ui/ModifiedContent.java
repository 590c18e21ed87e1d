/*
 * Replays an MPWidget call with its captured modifier, header size, enabled flag and body lambda
 * when Compose restarts that call's scope. The body is passed through unchanged, so the content it
 * composes is built again inside the replayed widget.
 */
package at.calnoren.widget.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.GlanceModifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifiedContent implements Function2 {
    public final Function2 body;
    public final boolean enabled;
    public final WidgetSize header;
    public final int changed;
    public final GlanceModifier modifier;

    public ModifiedContent(GlanceModifier modifier, WidgetSize header, boolean enabled, Function2 body, int changed) {
        this.modifier = modifier;
        this.header = header;
        this.enabled = enabled;
        this.body = body;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // Bit 1 is added before the flags are adjusted, which marks the replay as forced.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MPWidget.MPWidget(this.modifier, this.header, this.enabled, this.body, composer, flags);
        return Unit.INSTANCE;
    }
}
