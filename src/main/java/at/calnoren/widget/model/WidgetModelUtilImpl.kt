/*
 * Implements WidgetSource on top of the Application context, refreshing Glance widgets and
 * checking widget ids with AppWidgetManager.
 */
package at.calnoren.widget.model

import android.app.Application
import android.appwidget.AppWidgetManager
import androidx.glance.appwidget.updateAll
import at.calnoren.widget.single.SingleAppWidget
import at.calnoren.widget.ui.WidgetSize

class WidgetModelUtilImpl(
    private val application: Application
) : WidgetSource {

    /**
     * Calls updateAll for one SingleAppWidget per size, large, then medium, then small, so
     * instances of each size are refreshed.
     */
    override suspend fun updateAllWidgets() {
        SingleAppWidget(WidgetSize.LARGE).updateAll(application)
        SingleAppWidget(WidgetSize.MEDIUM).updateAll(application)
        SingleAppWidget(WidgetSize.SMALL).updateAll(application)
    }

    /**
     * A widget id counts as enabled when the system returns non-null provider info for it.
     */
    override fun isWidgetEnabled(widgetId: Int): Boolean{
        return AppWidgetManager.getInstance(application).getAppWidgetInfo(widgetId) != null
    }
}
