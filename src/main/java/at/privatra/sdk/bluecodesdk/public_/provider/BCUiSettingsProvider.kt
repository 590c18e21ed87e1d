/*
 * The list is non-null; a host with nothing to add returns an empty list.
 */
package at.privatra.sdk.bluecodesdk.public_.provider

import at.privatra.sdk.token.BCCardMenuSectionItem

/**
 * Lets the host add its own entries to the SDK's settings page.
 */
interface BCUiSettingsProvider {
    val customSettings: List<BCCardMenuSectionItem>
}
