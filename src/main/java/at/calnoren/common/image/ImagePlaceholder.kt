/*
 * Maps each image role to a drawable id; the id is typed as nullable although every constant sets
 * one. ImageType is another name for the same enum, and ImageSize lists the three sizes.
 */
package at.calnoren.common.image

import androidx.annotation.DrawableRes

import at.calnoren.mobilepocket.R

/** What an image stands for, and so the drawable shown until it has loaded or when it is missing. */
enum class ImagePlaceholder(@DrawableRes val resourceId: Int?) {
    DEFAULT(R.drawable.default_card),
    CATALOG_ELEMENT_FRONT(R.drawable.default_card_front),
    CATALOG_ELEMENT_BACK(R.drawable.default_card_back),
}

typealias ImageType = ImagePlaceholder

/** The size of an image that the server offers. */
enum class ImageSize { SMALL, MEDIUM, LARGE }
