/*
 * Two more names: the insurance target and the camera permission notice event.
 */
package at.calnoren.mpanalytics.events.tracking.params

typealias InsuranceTypeParams = at.calnoren.mpanalytics.tracking.events.targets.AnalyticsInsuranceTarget

typealias NoCameraPermissionDialog = at.calnoren.mpanalytics.events.dialog.types.CameraPermissionDialog
