/*
 * Supplies web page URLs by page type, plus a flow of the current card id. getUrl has a non-null
 * result, so every page type yields a URL unless the lookup throws.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.business.models.BCUiInvalidUrlError
import at.privatra.sdk.bluecodesdk.business.models.WebPageType
import kotlinx.coroutines.flow.Flow

interface WebRepository {
    val currentCardId: Flow<String>

    /**
     * The overlay URL of a page, or null when it has none. Invalid URLs raise
     * BCUiInvalidUrlError.
     */
    @Throws(BCUiInvalidUrlError::class)
    suspend fun getOverlayUrl(webPageType: WebPageType): String?

    @Throws(BCUiInvalidUrlError::class)
    suspend fun getUrl(webPageType: WebPageType): String
}
