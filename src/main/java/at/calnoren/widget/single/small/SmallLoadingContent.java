/*
 * Draws the small loading layout inside MPWidget. It reads theme dimensions from the composition,
 * pads the given modifier by the medium spacing, and lays out a Column whose children come from a
 * ComposeContentLambda built on the same modifier.
 */
package at.calnoren.widget.single.small;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.glance.GlanceModifier;
import androidx.glance.layout.ColumnKt;
import androidx.glance.layout.PaddingKt;

import at.calnoren.widget.configuration.view.ComposeContentLambda;
import at.calnoren.widget.ui.theme.ThemeLocals;
import at.calnoren.widget.ui.utils.Dimensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SmallLoadingContent implements Function2<Composer, Integer, Unit> {
    public final GlanceModifier $modifier;

    public SmallLoadingContent(GlanceModifier glanceModifier) {
        this.$modifier = glanceModifier;
    }

    @Override
    public final Unit invoke(Composer composer, Integer i) {
        int intValue = i;
        // Runs unless the caller flagged its arguments unchanged (low bits equal 2) and the
        // composer is skipping; in that case the previous output is kept.
        if (((intValue & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-871429896, intValue, -1, "at.calnoren.widget.single.small.SmallLoadingState.<anonymous> (SmallLoadingState.kt:26)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(197674505, 6, -1, "at.calnoren.widget.ui.theme.Theme.<get-dimensions> (Theme.kt:39)");
            }
            // Reads the Dimensions that an enclosing theme provides through
            // ThemeLocals.LocalDimensions.
            Dimensions dimensions = composer.consume(ThemeLocals.LocalDimensions);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            float spacing = dimensions.spacingM;
            GlanceModifier modifier = this.$modifier;
            // The trailing 6 marks the second and third Column arguments as defaulted, so the
            // Column uses its own default alignments and the two zeros are ignored. 3072 holds the
            // flag bits for the content lambda.
            ColumnKt.Column_K4GKKTE(PaddingKt.padding_3ABfNKs(modifier, spacing), 0, 0, (Function3) ComposableLambdaKt.rememberComposableLambda(73640258, true, new ComposeContentLambda(modifier, 1), composer, 54), composer, 3072, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
