package at.calnoren.mpanalytics.tracking.view.properties

import at.calnoren.mpanalytics.PageView

import java.util.UUID

/** One opening of the passcode dialog; its views and button events share the session id. */
class AnalyticsSession : PageView("passcode_dialog", "session" to UUID.randomUUID().toString())
