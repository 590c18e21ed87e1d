/*
 * Collects the repository's cards flow, refreshing all widgets on every emission.
 */
package at.calnoren.widget.service

class StartMonitoringCoroutine(private val widget: WidgetService) {
    suspend fun startMonitoring() {
        widget.repository.getCardsFlow().collect(WidgetListCollector(widget))
    }
}
