package at.calnoren.mpanalytics.tracking.interaction.dialog

import at.calnoren.mpanalytics.PageView

/** The store finder's prompt to turn location on. */
class LocationPromptEvent(cancelable: Boolean) : PageView("location_prompt", "cancelable" to cancelable)

/** The store finder's notice that location permission is missing. */
class NoPermissionEvent(cancelable: Boolean) : PageView("no_location_permission", "cancelable" to cancelable)
