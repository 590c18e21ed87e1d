/*
 * Renders a catalog element's name beside given barcode text, as a function of a Composer and
 * change flags. The constructor captures a modifier, the text and a WidgetModel. invoke skips when
 * the flags allow it. Otherwise it passes the text and the model's catalogElementName to
 * WidgetComposables.CatalogElementNameComposable.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.model.WidgetModel;
import at.calnoren.widget.ui.utils.WidgetComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BarcodeTextContent implements Function2 {
    public final String $barcodeText;
    public final GlanceModifier $modifier;
    public final WidgetModel $widgetModel;

    public BarcodeTextContent(GlanceModifier glanceModifier, String barcodeText, WidgetModel widgetModel) {
        this.$modifier = glanceModifier;
        this.$barcodeText = barcodeText;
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
            ComposerKt.traceEventStart(339903070, i, -1, "at.calnoren.widget.single.large.BarcodeWidget.<anonymous>.<anonymous>.<anonymous> (LargeSingleCatalogElement.kt:153)");
        }
        // Flags of 0 leave every argument's change state uncertain, so the callee compares each
        // one itself. The name is read from the model at each composition, so a replaced
        // catalogElementName shows on the next run.
        WidgetComposables.CatalogElementNameComposable(this.$modifier, this.$barcodeText, this.$widgetModel.catalogElementName, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
