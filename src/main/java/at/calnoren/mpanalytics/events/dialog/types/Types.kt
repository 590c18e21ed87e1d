/*
 * Re-exports the insurance target here and defines the camera notice event, which is logged under
 * one fixed name.
 */
package at.calnoren.mpanalytics.events.dialog.types

import at.calnoren.mpanalytics.PageView

typealias AnalyticsInsuranceTarget = at.calnoren.mpanalytics.tracking.events.targets.AnalyticsInsuranceTarget

/** The notice that the camera may not be used. */
open class CameraPermissionDialog : PageView("camera_permission_dialog")
