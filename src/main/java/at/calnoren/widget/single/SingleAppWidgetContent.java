/*
 * Composable body that renders one catalog element for a placed app widget. It resolves the
 * widget's lazily created coordinator and looks up the numeric app widget id for the Glance id. It
 * then passes both, with the widget's updater, to SingleCatalogElementContent. The widget, context
 * and Glance id are captured at construction and read on each composition.
 */
package at.calnoren.widget.single;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.glance.GlanceId;
import androidx.glance.appwidget.GlanceAppWidgetManager;

import at.calnoren.widget.model.WidgetCoordinator;
import at.calnoren.widget.ui.SingleCatalogElementContent;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SingleAppWidgetContent implements Function2 {
    public final SingleAppWidget widget;
    public final Context context;
    public final GlanceId glanceId;

    public SingleAppWidgetContent(SingleAppWidget widget, Context context, GlanceId glanceId) {
        this.widget = widget;
        this.context = context;
        this.glanceId = glanceId;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        // Runs the body unless the low two bits of changed equal 2 and the composer allows
        // skipping; e.g. changed 6 gives 6 & 3 = 2, so a skipping composer jumps to the group end.
        if (((changed & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1336967806, changed, -1,
                        "at.calnoren.widget.single.SingleAppWidget.provideGlance.<anonymous> (SingleAppWidget.kt:22)");
            }
            SingleAppWidget appWidget = widget;
            SingleCatalogElementContent.SingleCatalogElementContent(appWidget.updater,
                    (WidgetCoordinator) ((Lazy) appWidget.model).getValue(),
                    new GlanceAppWidgetManager(context).getAppWidgetId(glanceId), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
