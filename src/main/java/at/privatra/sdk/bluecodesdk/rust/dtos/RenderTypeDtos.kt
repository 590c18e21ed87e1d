/*
 * Converts public render enums to their DTO counterparts by matching constant names.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderLayoutType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRendererCustomContentType

/**
 * valueOf throws IllegalArgumentException when no DTO constant has the same name, so a mismatch
 * fails at runtime rather than at compile time.
 */
internal fun BCUiRenderType.toDto(): RenderTypesDto = RenderTypesDto.valueOf(name)

internal fun BCUiRenderLayoutType.toDto(): RenderLayoutTypesDto = RenderLayoutTypesDto.valueOf(name)

internal fun BCUiRendererCustomContentType.toDto(): RendererCustomContentTypesDto =
    RendererCustomContentTypesDto.valueOf(name)
