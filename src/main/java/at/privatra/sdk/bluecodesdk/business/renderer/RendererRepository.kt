/*
 * setRenderType and setRendererCustomContent take new values. The parameterless setLastUsed
 * methods take none, so they can only resend values already stored.
 */
package at.privatra.sdk.bluecodesdk.business.renderer

import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderLayoutType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRendererCustomContentType

/**
 * How the payment screen renders (see BCUiSdk.setRenderType); sent to the bridge when set and
 * again for each new bridge.
 */
interface RendererRepository {
    var isClassicTabEnabled: Boolean
    var isSuggestionTabEnabled: Boolean

    fun setLastUsedRenderType()

    fun setLastUsedRendererCustomContent()

    /**
     * renderLayoutType is nullable, so a render type can be set without a layout.
     */
    fun setRenderType(renderType: BCUiRenderType, renderLayoutType: BCUiRenderLayoutType?)

    fun setRendererCustomContent(contentType: BCUiRendererCustomContentType, content: String)
}
