/*
 * Converts a BCCardMenu and its nested sections, items, layouts, banners and actions into
 * Gson-serializable DTOs, working from the top level down. Item conversion suspends because it
 * reads the dark-mode setting and encodes icon images to Base64 on the IO dispatcher. For that
 * reason, converting a whole menu must run inside a coroutine. Enum fields are mapped between the
 * token and DTO types by constant name.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import android.content.Context
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.rust.extenstions.encodeImageAtUrlToBase64
import at.privatra.sdk.token.BCCardItemAction
import at.privatra.sdk.token.BCCardItemBanner
import at.privatra.sdk.token.BCCardItemLayout
import at.privatra.sdk.token.BCCardMenu
import at.privatra.sdk.token.BCCardMenuSection
import at.privatra.sdk.token.BCCardMenuSectionItem
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class SettingsDto(
    @SerializedName("wallet")
    val wallet: SettingsMenuSectionDto?,
    @SerializedName("cards")
    val cards: List<SettingsMenuSectionDto>?,
)

/**
 * A null wallet section or card list stays null. Because map is inline, the suspending item
 * conversions inside it run one after another, not in parallel.
 */
suspend fun BCCardMenu.toDto(context: Context) =
    SettingsDto(
        wallet = walletSection?.toDto(context),
        cards = cardSection?.map { it.toDto(context) },
    )

/**
 * A null uniqueId becomes an empty id, and null items become an empty list rather than null.
 */
suspend fun BCCardMenuSection.toDto(context: Context) =
    SettingsMenuSectionDto(
        id = uniqueId.orEmpty(),
        title = displayName,
        iconUrl = iconUrl,
        items = items?.map { it.toDto(context) }.orEmpty(),
    )

/**
 * The dark-mode flag picks iconDarkModeUrl over iconUrl, and only the chosen image is encoded. The
 * sixth constructor argument is always null here.
 */
suspend fun BCCardMenuSectionItem.toDto(context: Context) =
    withContext(Dispatchers.IO) {
        val repository = DependencyProvider.settingsRepository
        val darkMode = repository.isDarkMode()
        val base64Icon: String? = if (darkMode) {
            context.encodeImageAtUrlToBase64(iconDarkModeUrl)
        } else {
            context.encodeImageAtUrlToBase64(iconUrl)
        }
        SettingsMenuSectionItemDto(
            itemId,
            layout?.toDto(),
            banner?.toDto(),
            displayTitle,
            displayMessage,
            null,
            base64Icon,
            menuItemUrl,
            toggleEnabled,
        )
    }

/**
 * A null layoutType stays null. valueOf throws IllegalArgumentException when a name has no
 * matching DTO constant.
 */
fun BCCardItemLayout.toDto() =
    SettingsMenuItemLayoutDto(
        descriptionLabel = descriptionLabel,
        valueLabel = valueLabel,
        layoutType = layoutType?.name?.let { SettingsMenuItemLayout.valueOf(it) },
        actions = actions?.map { it.toDto() },
    )

/**
 * Unlike layoutType, bannerType is mapped without a null check, by name.
 */
fun BCCardItemBanner.toDto() =
    SettingsMenuItemBannerDto(
        label = label,
        bannerType = SettingsMenuItemBannerType.valueOf(bannerType.name),
        actions = actions?.map { it.toDto() },
    )

/**
 * The actionType is mapped to SettingsMenuItemAction by constant name.
 */
fun BCCardItemAction.toDto() =
    SettingsMenuItemActionDto(
        label = label,
        url = url,
        actionType = SettingsMenuItemAction.valueOf(actionType.name),
    )
