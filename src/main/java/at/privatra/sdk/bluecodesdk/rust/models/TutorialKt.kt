/*
 * Maps token-layer tutorial objects into the Gson models, the tutorial first, then each page and
 * each of its buttons. Each color goes through toHexColorStringWithoutAlpha with includeHexSymbol
 * = true, and a null color stays null.
 */
@file:JvmName("TutorialKt")

package at.privatra.sdk.bluecodesdk.rust.models

import at.privatra.sdk.bluecodesdk.rust.extenstions.toHexColorStringWithoutAlpha
import at.privatra.sdk.token.BCTutorial
import at.privatra.sdk.token.BCTutorialPage
import at.privatra.sdk.token.BCTutorialPageButton

/**
 * The button's title becomes its text, and its action is reduced to that action's value.
 */
fun BCTutorialPageButton.toModel() = TutorialButton(
    text = this.title,
    textColor = this.fontColor?.toHexColorStringWithoutAlpha(includeHexSymbol = true),
    backgroundColor = this.backgroundColor?.toHexColorStringWithoutAlpha(includeHexSymbol = true),
    url = this.url,
    action = this.action.value,
)

/**
 * Message maps to body and fontColor to bodyColor; a missing button stays null.
 */
fun BCTutorialPage.toModel() = TutorialPage(
    title = this.title,
    titleColor = this.titleColor?.toHexColorStringWithoutAlpha(includeHexSymbol = true),
    body = this.message,
    bodyColor = this.fontColor?.toHexColorStringWithoutAlpha(includeHexSymbol = true),
    imageUrl = this.imageUrl,
    primaryButton = this.primaryButton?.toModel(),
    secondaryButton = this.secondaryButton?.toModel(),
)

/**
 * Pages keep their source order.
 */
fun BCTutorial.toModel(): Tutorial = Tutorial(
    paginationPrimaryColor = this.paginationPrimaryColor?.toHexColorStringWithoutAlpha(
        includeHexSymbol = true,
    ),
    paginationSecondaryColor = this.paginationSecondaryColor?.toHexColorStringWithoutAlpha(
        includeHexSymbol = true,
    ),
    pages = this.pages.map { it.toModel() },
)
