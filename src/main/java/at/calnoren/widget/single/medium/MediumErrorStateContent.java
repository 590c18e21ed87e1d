/*
 * Draws the medium widget's error-state text as a function of a Composer and change flags.
 * MediumErrorState builds it with its modifier and hands it to MPWidget as content. invoke skips,
 * or calls ActionContent.ErrorStateTextComponent with trace events around it while tracing is on.
 */
package at.calnoren.widget.single.medium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.glance.GlanceModifier;
import androidx.glance.layout.Alignment;

import at.calnoren.widget.ui.ActionContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MediumErrorStateContent implements Function2 {
    public final GlanceModifier $modifier;

    public MediumErrorStateContent(GlanceModifier glanceModifier) {
        this.$modifier = glanceModifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int i = (Integer) changedArg;
        // Skip when nothing changed since the last composition
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1998458810, i, -1, "at.calnoren.widget.single.medium.MediumErrorState.<anonymous> (MediumErrorState.kt:15)");
        }
        // Aligns the text to the top start. Alignment.$stable, shifted left by 3, supplies the
        // stability bits for the alignment argument.
        ActionContent.ErrorStateTextComponent(this.$modifier, Alignment.Companion.getTopStart(), composer, Alignment.$stable << 3);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
