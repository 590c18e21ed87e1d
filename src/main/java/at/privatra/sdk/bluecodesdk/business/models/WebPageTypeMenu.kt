/*
 * Web page kind that opens the page of a card menu item.
 */
package at.privatra.sdk.bluecodesdk.business.models

import at.privatra.sdk.token.BCCardMenuSectionItem

internal class WebPageTypeMenu(val menuItem: BCCardMenuSectionItem) : WebPageType()
