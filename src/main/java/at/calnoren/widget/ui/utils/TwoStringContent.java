/*
 * Replays a CatalogElementNameComposable call with the captured modifier, title and subtitle when
 * Compose restarts its scope.
 */
package at.calnoren.widget.ui.utils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.GlanceModifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TwoStringContent implements Function2 {
    public final String subtitle;
    public final String title;
    public final int changed;
    public final GlanceModifier modifier;

    public TwoStringContent(GlanceModifier modifier, String title, String subtitle, int changed) {
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Title comes before subtitle, matching the constructor's order. Swapping the two strings
        // would still compile, so this order alone decides which text goes where.
        ComposableUtilKt.CatalogElementNameComposable(this.modifier, this.title, this.subtitle, composer, flags);
        return Unit.INSTANCE;
    }
}
