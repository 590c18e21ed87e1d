/*
 * Builds interaction events on top of PageView and sends all of them to the analytics SDK through
 * DefaultAnalyticsListener. For a PageView subject, target is null and PageView drops it. A
 * CameraPermissionDialog with action "cancel" therefore gives the name camera_permission_dialog
 * and the params {action=cancel}. A plain string subject "x" gives the name interaction with
 * target=x. Passcode button events take the AnalyticsSession as their subject, so views and button
 * presses carry the same session parameter.
 */
package at.calnoren.mpanalytics

import at.calnoren.analytics.Analytics
import at.calnoren.application.AnalyticsExceptionLogger
import at.calnoren.mpanalytics.tracking.view.properties.AnalyticsSession

/**
 * The user did [action] on [subject]: a dialog, sheet, prompt or screen. A subject that is a
 * PageView lends its name and parameters; any other subject is recorded as "target".
 */
open class AnalyticsEvent(subject: Any?, action: Any?) : PageView(
    (subject as? PageView)?.name ?: "interaction",
    (subject as? PageView)?.params.orEmpty() + mapOf("target" to subject.takeIf { it !is PageView }, "action" to action)
) {
    object Passcode {
        class Action(source: AnalyticsSession, type: ActionType) : AnalyticsEvents.PasscodeAuth.ButtonEvent(source, type)

        open class ActionType(value: String) : AnalyticsEvents.PasscodeAuth.AnalyticsEventType(value) {
            /** The PIN dialog was left for the fingerprint prompt. */
            object Dismiss : ActionType("use_fingerprint")
        }
    }

    /** The share cell of a card's detail screen was tapped. */
    class CardView(cardTypeId: String) : PageView("card_share", "card_type" to cardTypeId)

    object MessageEvent {
        object Shown {
            class Dialog(isError: Boolean) : PageView("message_dialog", "error" to isError)
        }
    }
}

object AnalyticsEvents {
    /** Buttons of the passcode dialog. */
    object PasscodeAuth {
        open class AnalyticsEventType(val value: String) {
            object Cancel : AnalyticsEventType("cancel")
            object UsePasscode : AnalyticsEventType("use_passcode")
        }

        /**
         * With the session as subject, the event takes the name passcode_dialog, the session
         * parameter, and type.value as its action.
         */
        open class ButtonEvent(session: AnalyticsSession, type: AnalyticsEventType) : AnalyticsEvent(session, type.value)
    }
}

/** An event of the app session, such as its start or end. */
open class SessionEvent(name: String, vararg params: Pair<String, Any?>) : PageView(name, *params)

class MPAnalyticsException(message: String) : Exception(message)

/** Settings of the analytics code: where its own faults are reported. */
object MobilePrepaid {
    /**
     * Stays null until code outside this object sets it.
     */
    @JvmField
    var settings: AnalyticsExceptionLogger? = null
}

/** Hands every tracked event and screen to the analytics SDK. */
object DefaultAnalyticsListener : AnalyticsListener {
    override fun onPageView(pageView: PageView) = Analytics.logEvent(pageView.name, pageView.params)

    override fun onScreenEvent(screenName: ScreenName) = Analytics.logScreen(screenName.toString())

    /**
     * Session events are logged exactly like page views, by name and parameters.
     */
    override fun onSessionEvent(sessionEvent: SessionEvent) = onPageView(sessionEvent)
}
