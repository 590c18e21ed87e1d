/*
 * Routes the platform's widget updates for the tiny size to a SingleAppWidget built for
 * WidgetSize.TINY.
 */
package at.calnoren.widget.single.tiny;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

import at.calnoren.widget.single.SingleAppWidget;
import at.calnoren.widget.ui.WidgetSize;

/**
 * Glance AppWidget receiver for the tiny widget size.
 */
@StabilityInferred(parameters = 0)
public final class TinyMPAppWidgetReceiver extends GlanceAppWidgetReceiver {
    /**
     * One instance per receiver object; getGlanceAppWidget hands back this same widget on every
     * call rather than building a new one.
     */
    public final SingleAppWidget glanceAppWidget = new SingleAppWidget(WidgetSize.TINY);

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return glanceAppWidget;
    }
}
