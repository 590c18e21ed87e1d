/*
 * Converts REST token DTOs into the SDK's token model types through extension functions, each
 * given a fixed JVM name by @JvmName. Nested DTOs are converted by calling the matching function
 * for each child, so a menu, tutorial or overlay is converted in a single call from the top.
 * Actions, banners and layouts become null when a required field is missing, and lists of them
 * drop those entries through mapNotNull. Enum conversions use valueOf(name), which throws
 * IllegalArgumentException when the model enum has no constant with the same name. Color strings
 * go through toColorInt and become null when they can't be parsed.
 */
package at.privatra.sdk.token

import android.graphics.Color
import androidx.annotation.ColorInt
import at.privatra.sdk.bluecodesdk.utils.tryOrNull
import java.util.LinkedList

/**
 * TokenDto mapping
 */

@JvmName("toBCCardItemAction")
internal fun BCTokenDtoCardItemAction.toBCCardItemAction(): BCCardItemAction? {
    val actionType = tryOrNull { actionType?.let { BCCardItemActionType.fromValue(it) } }
    // The action is null unless both label and type are present; url may stay null.
    return label?.let { label -> actionType?.let { type -> BCCardItemAction(label, url, type, ) } }
}

@JvmName("toBCCardItemBanner")
internal fun BCTokenDtoCardItemBanner.toBCCardItemBanner(): BCCardItemBanner? {
    val bannerType = tryOrNull { bannerType?.let { BCCardItemBannerType.fromValue(it) } }
    // The banner is null without a label or type; actions that can't be converted are dropped
    // instead of voiding the banner, and a null actions list stays null.
    return label?.let { label -> bannerType?.let { type -> BCCardItemBanner(label, type, actions?.mapNotNull { it.toBCCardItemAction() }, ) } }
}

/**
 * Both labels are required, otherwise null; layoutType and actions may be null.
 */
@JvmName("toBCCardItemLayout")
internal fun BCTokenDtoCardItemLayout.toBCCardItemLayout(): BCCardItemLayout? = descriptionLabel?.let { descriptionLabel ->
    valueLabel?.let { valueLabel ->
        BCCardItemLayout(descriptionLabel, valueLabel, layoutType?.let { BCCardItemLayoutType.fromValue(it) }, actions?.mapNotNull { it.toBCCardItemAction() }, )
    }
}

/**
 * The wallet section is converted with isWalletSection true and each card section with false;
 * either part stays null when missing.
 */
@JvmName("toBCCardMenu")
internal fun BCTokenDtoCardMenu.toBCCardMenu(): BCCardMenu = BCCardMenu((walletSection)?.toBCCardMenuSection(isWalletSection = true), (cardSection)?.map { it.toBCCardMenuSection(isWalletSection = false) }, )

@JvmName("toBCCardMenuSection")
internal fun BCTokenDtoCardMenuSection.toBCCardMenuSection(isWalletSection: Boolean): BCCardMenuSection {
    var menuItems = LinkedList<BCCardMenuSectionItem>()
    // Items follow itemsOrder: keys missing from items are skipped, items not listed are left out,
    // a repeated key adds the item twice, and a null itemsOrder gives an empty list.
    itemsOrder?.forEach {key ->
        items?.get(key)?.toBCCardMenuSectionItem()?.let {menuItems.add(it)}
    }
    // The wallet section is identified by privatraId, card sections by contractId.
    return BCCardMenuSection(if(isWalletSection) privatraId else contractId, label, iconUrl, menuItems, )
}

@JvmName("toBCCardMenuSectionItem")
internal fun BCTokenDtoCardMenuSectionItem.toBCCardMenuSectionItem(): BCCardMenuSectionItem {
    // iconUrl fills two constructor arguments; the type is URL only when menuItemUrl has non-blank
    // text, so a null, "" or "  " url gives INFO.
    return BCCardMenuSectionItem(
            itemId,
            layout?.toBCCardItemLayout(),
            banner?.toBCCardItemBanner(),
            iconUrl,
            iconUrl,
            menuItemUrl,
            label,
            value,
            if(menuItemUrl?.isNotBlank() == true) BCCardMenuItemType.URL else BCCardMenuItemType.INFO,
            )
}

/**
 * Value and velocity are null when their DTO parts are missing; perTx is passed unchanged.
 */
@JvmName("toBCLimit")
internal fun BCTokenDtoLimit.toBCLimit(): BCLimit = BCLimit(value?.toBCLimitValue(), velocity?.toBCLimitVelocity(), perTx, )

@JvmName("toBCLimitValue")
internal fun BCTokenDtoLimitValue.toBCLimitValue(): BCLimitValue = BCLimitValue(p1w, p1d, p4d, p10d, )

@JvmName("toBCLimitVelocity")
internal fun BCTokenDtoLimitVelocity.toBCLimitVelocity(): BCLimitVelocity = BCLimitVelocity(p1h, p1d, )

@JvmName("toBCOverlay")
internal fun BCTokenDtoOverlay.toBCOverlay(): BCOverlay {
    // a blocker overlay is shown right away instead of as an icon
    val strategy = if (type == BCTokenDtoOverlayType.BLOCKER && displayStrategy == BCTokenDtoOverlayDisplayStrategy.ICON) BCTokenDtoOverlayDisplayStrategy.IMMEDIATE else displayStrategy
    // displayStrategyAppearanceDelay is passed on unchanged, even when the strategy was switched
    // to IMMEDIATE.
    return BCOverlay(title, body, strategy?.toBCOverlayDisplayStrategy(), displayStrategyAppearanceDelay, type?.toBCOverlayType(), primaryButton?.toBCOverlayButton(), secondaryButton?.toBCOverlayButton(), workflow?.toBCOverlayWorkflowType(), )
}

/**
 * A DTO constant without a same-named BCOverlayAction constant makes this throw; the other valueOf
 * mappings below behave the same way.
 */
@JvmName("toBCOverlayAction")
internal fun BCTokenDtoOverlayAction.toBCOverlayAction(): BCOverlayAction = BCOverlayAction.valueOf(name)

@JvmName("toBCOverlayButton")
internal fun BCTokenDtoOverlayButton.toBCOverlayButton(): BCOverlayButton = BCOverlayButton(label, action?.toBCOverlayAction(), url, target?.toBCOverlayTarget(), )

@JvmName("toBCOverlayDisplayStrategy")
internal fun BCTokenDtoOverlayDisplayStrategy.toBCOverlayDisplayStrategy(): BCOverlayDisplayStrategy = BCOverlayDisplayStrategy.valueOf(name)

@JvmName("toBCOverlayTarget")
internal fun BCTokenDtoOverlayTarget.toBCOverlayTarget(): BCOverlayTarget = BCOverlayTarget.valueOf(name)

@JvmName("toBCOverlayType")
internal fun BCTokenDtoOverlayType.toBCOverlayType(): BCOverlayType = BCOverlayType.valueOf(name)

@JvmName("toBCOverlayWorkflowType")
internal fun BCTokenDtoOverlayWorkflowType.toBCOverlayWorkflowType(): BCOverlayWorkflowType = BCOverlayWorkflowType.valueOf(name)

/**
 * Pages keep their order; a pagination color that can't be parsed becomes null.
 */
@JvmName("toBCTutorial")
internal fun BCTokenDtoTutorial.toBCTutorial(): BCTutorial = BCTutorial(pages.mapTo(LinkedList()) { it.toBCTutorialPage() }, paginationPrimaryColor?.toColorInt(), paginationSecondaryColor?.toColorInt(), )

@JvmName("toBCTutorialButtonAction")
internal fun BCTokenDtoTutorialButtonAction.toBCTutorialButtonAction(): BCTutorialButtonAction = BCTutorialButtonAction.valueOf(name)

@JvmName("toBCTutorialPage")
internal fun BCTokenDtoTutorialPage.toBCTutorialPage(): BCTutorialPage = BCTutorialPage(title, titleColor?.toColorInt(), message, imageUrl, fontColor?.toColorInt(), primaryButton?.toBCTutorialPageButton(), secondaryButton?.toBCTutorialPageButton(), )

/**
 * action is converted without a null check, unlike the optional colors and buttons.
 */
@JvmName("toBCTutorialPageButton")
internal fun BCTokenDtoTutorialPageButton.toBCTutorialPageButton(): BCTutorialPageButton = BCTutorialPageButton(title, backgroundColor?.toColorInt(), fontColor?.toColorInt(), url, action.toBCTutorialButtonAction(), )

@JvmName("toColorInt")
@ColorInt
internal fun String.toColorInt(): Int? = try {
    // Accepts forms such as "#RRGGBB" or "#AARRGGBB"; "#FF0000" gives 0xFFFF0000.
    Color.parseColor(this)
} catch (e: IllegalArgumentException) {
    // An unparseable color becomes null rather than failing the whole mapping.
    null
}
