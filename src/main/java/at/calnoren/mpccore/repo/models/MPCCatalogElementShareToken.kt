/*
 * Pairs a share token string with the instant until which it is valid.
 */
package at.calnoren.mpccore.repo.models

import kotlinx.datetime.Instant

data class MPCCatalogElementShareToken(val shareToken: String, val validUntil: Instant)
