/*
 * Draws the tiny loading layout. It reads the theme dimensions, pads the captured modifier by the
 * extra-small spacing, and places a Column whose children come from TinyLoadingContent2 built on
 * the same modifier.
 */
package at.calnoren.widget.single.tiny;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.glance.GlanceModifier;
import androidx.glance.layout.ColumnKt;
import androidx.glance.layout.PaddingKt;

import at.calnoren.widget.ui.theme.ThemeLocals;
import at.calnoren.widget.ui.utils.Dimensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TinyLoadingContent implements Function2<Composer, Integer, Unit> {
    /**
     * Supplied by showTinyLoadingState, which passes GlanceModifier.Companion whenever its body
     * runs.
     */
    public final GlanceModifier $modifier;

    public TinyLoadingContent(GlanceModifier glanceModifier) {
        this.$modifier = glanceModifier;
    }

    @Override
    public final Unit invoke(Composer composer, Integer i) {
        int intValue = i;
        // This is the skip test for the lambda's own flags. Low bits equal to 2 mean unchanged and
        // not forced, and only then may the composer keep the prior output.
        if (((intValue & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-132328979, intValue, -1, "at.calnoren.widget.single.tiny.TinyLoadingState.<anonymous> (TinyLoadingState.kt:26)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(197674505, 6, -1, "at.calnoren.widget.ui.theme.Theme.<get-dimensions> (Theme.kt:39)");
            }
            Dimensions dimensions = composer.consume(ThemeLocals.LocalDimensions);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Uses spacingXS here, where the small layout uses spacingM. The value comes from the
            // Dimensions that the enclosing theme provides.
            float spacing = dimensions.spacingXS;
            GlanceModifier modifier = this.$modifier;
            // Default mask 6 leaves both alignments at the Column's defaults, so the zeros are
            // ignored.
            ColumnKt.Column_K4GKKTE(PaddingKt.padding_3ABfNKs(modifier, spacing), 0, 0, (Function3) ComposableLambdaKt.rememberComposableLambda(640886243, true, new TinyLoadingContent2(modifier), composer, 54), composer, 3072, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
