/*
 * Composable content block that draws a catalog element's name through
 * CatalogElementNameComposable. It combines the captured text with the name read from the captured
 * widget model on each composition.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.model.WidgetModel;
import at.calnoren.widget.ui.utils.ComposableUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DefaultWidgetTextLambda implements Function2 {
    public final String text;
    public final WidgetModel model;

    public DefaultWidgetTextLambda(String text, WidgetModel model) {
        this.text = text;
        this.model = model;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        if (((changed & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-727790492, changed, -1,
                        "at.calnoren.widget.single.large.DefaultWidget.<anonymous>.<anonymous>.<anonymous> (LargeSingleCatalogElement.kt:261)");
            }
            // Uses the empty companion modifier, because no caller modifier is captured.
            GlanceModifier.Companion companion = GlanceModifier.Companion;
            // The name is read during composition rather than at construction.
            String catalogElementName = this.model.catalogElementName;
            // Arguments go in the order modifier, captured text, then model name.
            ComposableUtilKt.CatalogElementNameComposable(companion, text, catalogElementName, composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
