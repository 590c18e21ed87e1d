/*
 * Forwards each MPAnalyticsException it receives to AppLogger.exception and returns Unit.
 */
package at.calnoren.application

import at.calnoren.mpanalytics.MPAnalyticsException

class AnalyticsExceptionLogger : Function1<MPAnalyticsException, Unit> {
    override fun invoke(exception: MPAnalyticsException) {
        at.calnoren.utils.log.AppLogger.exception(exception)
    }
}
