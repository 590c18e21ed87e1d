/*
 * Permission events reuse the location-notification dialog state as their type.
 */
package at.calnoren.mpanalytics.events.permissions.type

typealias PermissionType = at.calnoren.mpanalytics.PageView.Dialogs.Dialog.DialogState
