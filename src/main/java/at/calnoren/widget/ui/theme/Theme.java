/*
 * Reads the current colors, dimensions and typography from composition locals held in ThemeLocals,
 * so a composable sees whatever values the nearest enclosing provider supplies. Each getter
 * follows the same pattern: it starts a trace event when tracing is on, consumes the local from
 * the composer, and then ends the trace.
 */
package at.calnoren.widget.ui.theme;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.widget.ui.utils.Dimensions;

@StabilityInferred(parameters = 1)
public final class Theme {

    @Composable
    public static ThemeStability getColors(Composer composer) {
        if(ComposerKt.isTraceInProgress()) {
            // The start and end calls bracket only the consume, so a trace shows just the time
            // spent resolving the local.
            ComposerKt.traceEventStart(-1355394868, 6, -1, "at.calnoren.widget.ui.theme.Theme.<get-colors> (Theme.kt:43)");
        }
        // consume resolves the value supplied by the closest ancestor scope, so it has to be
        // called during composition with the active composer.
        ThemeStability colors = composer.consume(ThemeLocals.LocalColors);
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return colors;
    }

    @Composable
    public static Dimensions getDimensions(Composer composer) {
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(197674505, 6, -1, "at.calnoren.widget.ui.theme.Theme.<get-dimensions> (Theme.kt:39)");
        }
        Dimensions dimensions = composer.consume(ThemeLocals.LocalDimensions);
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dimensions;
    }

    @Composable
    public static ThemeTypography getTypography(Composer composer) {
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1844792021, 6, -1, "at.calnoren.widget.ui.theme.Theme.<get-typography> (Theme.kt:47)");
        }
        ThemeTypography typography = composer.consume(ThemeLocals.LocalTypography);
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return typography;
    }
}
