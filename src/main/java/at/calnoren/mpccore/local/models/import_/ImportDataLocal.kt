/*
 * Bundles one import's data: optional tokens, terms status and content, push token, string-pair
 * configurations, logs, catalog elements, mobile client and image path.
 */
package at.calnoren.mpccore.local.models.import_

import at.calnoren.mpccore.local.models.CatalogElementLocal
import at.calnoren.mpccore.local.models.LogLocal
import at.calnoren.mpccore.local.models.MobileClientLocal
import at.calnoren.mpccore.local.models.TacContentLocal
import at.calnoren.mpccore.local.models.TacStatusLocal

/**
 * No field has a default, so callers must pass every one; only tacStatus, mobileClient and the
 * three lists are non-null.
 */
data class ImportDataLocal(
    val accessToken: String?,
    val refreshToken: String?,
    val tacStatus: TacStatusLocal,
    val tacContent: TacContentLocal?,
    val pushToken: String?,
    val clientConfigurations: List<Pair<String, String>>,
    val logs: List<LogLocal>,
    val catalogElements: List<CatalogElementLocal>,
    val mobileClient: MobileClientLocal,
    val catalogElementImagePath: String?,
)
