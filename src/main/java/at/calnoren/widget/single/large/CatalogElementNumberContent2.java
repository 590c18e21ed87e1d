/*
 * Renders a catalog element's name together with a barcode number, as a function of a Composer and
 * change flags. The constructor captures a modifier, the number string and a WidgetModel. invoke
 * skips when the flags allow it. Otherwise it hands the number and the model's catalogElementName
 * to WidgetComposables.CatalogElementNameComposable, with trace events around the call while
 * tracing is on.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.model.WidgetModel;
import at.calnoren.widget.ui.utils.WidgetComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CatalogElementNumberContent2 implements Function2 {
    public final String $barcodeNumber;
    public final GlanceModifier $modifier;
    public final WidgetModel $widgetModel;

    public CatalogElementNumberContent2(GlanceModifier glanceModifier, String barcodeNumber, WidgetModel widgetModel) {
        this.$modifier = glanceModifier;
        this.$barcodeNumber = barcodeNumber;
        this.$widgetModel = widgetModel;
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
            ComposerKt.traceEventStart(-1247180275, i, -1, "at.calnoren.widget.single.large.CatalogElementNumberWidget.<anonymous>.<anonymous>.<anonymous> (LargeSingleCatalogElement.kt:201)");
        }
        // The call has the same shape as the one for barcode text: the number fills the text slot,
        // and flags of 0 leave the change checks to the callee.
        WidgetComposables.CatalogElementNameComposable(this.$modifier, this.$barcodeNumber, this.$widgetModel.catalogElementName, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
