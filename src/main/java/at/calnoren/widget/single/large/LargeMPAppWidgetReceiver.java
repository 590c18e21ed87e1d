/*
 * Glance receiver that hands the system a SingleAppWidget built for WidgetSize.LARGE.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

import at.calnoren.widget.single.SingleAppWidget;
import at.calnoren.widget.ui.WidgetSize;

@StabilityInferred(parameters = 0)
public final class LargeMPAppWidgetReceiver extends GlanceAppWidgetReceiver {
    /**
     * Created once per receiver instance and returned by every getGlanceAppWidget call.
     */
    public final SingleAppWidget glanceAppWidget = new SingleAppWidget(WidgetSize.LARGE);

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return glanceAppWidget;
    }
}
