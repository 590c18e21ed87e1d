/*
 * Renders the front image of a catalog element as a function of a Composer and change flags. The
 * constructor captures a GlanceModifier and a CatalogElementImage. invoke either skips, or draws
 * them through WidgetComposables.FrontImageComposable, with trace events around the call while a
 * trace is running.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;
import androidx.glance.GlanceModifier;

import at.calnoren.common.image.CatalogElementImage;
import at.calnoren.widget.ui.utils.WidgetComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BarcodeContent implements Function2 {
    public final CatalogElementImage $image;
    public final GlanceModifier $modifier;

    public BarcodeContent(GlanceModifier glanceModifier, CatalogElementImage catalogElementImage) {
        this.$modifier = glanceModifier;
        this.$image = catalogElementImage;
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
            ComposerKt.traceEventStart(565692775, i, -1, "at.calnoren.widget.single.large.BarcodeWidget.<anonymous>.<anonymous>.<anonymous> (LargeSingleCatalogElement.kt:145)");
        }
        // Draws the captured image with an 8 dp value. The flag 384 is 3 shifted left by 7, which
        // marks that third argument as static so the callee need not compare it.
        WidgetComposables.FrontImageComposable(this.$modifier, this.$image, Dp.constructor_impl(8), composer, 384);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
