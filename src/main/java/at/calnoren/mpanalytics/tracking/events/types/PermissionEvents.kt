package at.calnoren.mpanalytics.tracking.events.types

import at.calnoren.mpanalytics.PageView

/** The dialog that asks for background location. */
class LocationPermissionEvent : PageView("location_permission_dialog")

/** The dialog that explains why location is asked for. */
class PermissionRequestEvent : PageView("permission_request_dialog")
