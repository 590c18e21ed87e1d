/*
 * Supplies extra card menu items for the settings UI. The list is read afresh on each access, so
 * reassigning it takes effect.
 */
package at.privatra.sdk.bluecodesdk.business.provider

import at.privatra.sdk.bluecodesdk.public_.provider.BCUiSettingsProvider
import at.privatra.sdk.token.BCCardMenuSectionItem

internal class BCUiSettingsProviderImpl(
    var additionalSettingItems: List<BCCardMenuSectionItem>? = null
) : BCUiSettingsProvider {

    /**
     * A null list becomes an empty list.
     */
    override val customSettings: List<BCCardMenuSectionItem>
        get() = additionalSettingItems ?: emptyList()
}
