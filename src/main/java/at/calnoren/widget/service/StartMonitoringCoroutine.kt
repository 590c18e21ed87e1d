package at.calnoren.widget.service

import com.google.android.datatransport.cct.c

class StartMonitoringCoroutine(private val widget: WidgetUpdateService) {
    suspend fun startMonitoring() {
        // Suspends for as long as the flow keeps emitting; each emission refreshes the widgets.
        c.l(widget.repository.observeWidgets()).collect(WidgetListCollector(widget))
    }
}
