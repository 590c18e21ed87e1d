/*
 * Replays an MPWidgetTheme call on the ThemeLocals singleton with the captured content lambda when
 * Compose restarts its scope. The content is composed again inside that call.
 */
package at.calnoren.widget.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ThemeLocals.MPWidgetTheme. Note that this call takes the content before
 * composer and flags.
 */
public final class ThemedContent implements Function2 {
    public final Function2 content;
    public final int changed;

    public ThemedContent(Function2 content, int changed) {
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // Adding bit 1 to the stored flags forces the theme call to run instead of skipping.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ThemeLocals.INSTANCE.MPWidgetTheme(this.content, composer, flags);
        return Unit.INSTANCE;
    }
}
