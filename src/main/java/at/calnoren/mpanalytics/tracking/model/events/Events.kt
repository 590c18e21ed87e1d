/*
 * Makes both permission dialog events reachable from this package by their own names.
 */
package at.calnoren.mpanalytics.tracking.model.events

typealias LocationPermissionEvent = at.calnoren.mpanalytics.tracking.events.types.LocationPermissionEvent

typealias PermissionRequestEvent = at.calnoren.mpanalytics.tracking.events.types.PermissionRequestEvent
