/*
 * Converts a BCMerchantSuggestionBanners value into its Gson DTO by copying each banner field for
 * field, so the list keeps the source order and length.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCMerchantSuggestionBanners

/**
 * Only the en and de translations are copied. A translation in any other language on the source is
 * not carried into the DTO.
 */
internal fun BCMerchantSuggestionBanners.toDto(): MerchantSuggestionBannersDto =
    MerchantSuggestionBannersDto(
        data = this.data.map { banner ->
            MerchantSuggestionBannerDto(
                id = banner.id,
                backgroundColor = banner.backgroundColor,
                titleFontColor = banner.titleFontColor,
                descriptionFontColor = banner.descriptionFontColor,
                backgroundImageBase64 = banner.backgroundImageBase64,
                ctaAction = banner.ctaAction,
                ctaUrl = banner.ctaUrl,
                translations = MerchantSuggestionBannerTranslationsDto(
                    en = MerchantSuggestionBannerTranslationDto(
                        title = banner.translations.en.title,
                        description = banner.translations.en.description,
                        ctaLabel = banner.translations.en.ctaLabel
                    ),
                    de = MerchantSuggestionBannerTranslationDto(
                        title = banner.translations.de.title,
                        description = banner.translations.de.description,
                        ctaLabel = banner.translations.de.ctaLabel
                    )
                )
            )
        }
    )
