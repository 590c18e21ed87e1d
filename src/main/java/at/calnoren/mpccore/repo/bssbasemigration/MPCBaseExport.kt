/*
 * Holds the BssBase values gathered for migration. Only tacContent and pushToken may be null, and
 * the rest must be present.
 */
package at.calnoren.mpccore.repo.bssbasemigration

import at.calnoren.mpccore.repo.models.MPCTacContent
import at.calnoren.mpccore.repo.models.MPCTacStatus
import at.calnoren.mpccore.repo.models.import_.MPCImportData

data class MPCBaseExport(
    val refreshToken:String,
    val accessToken:String,
    val tacStatus: MPCTacStatus,
    val tacContent:MPCTacContent?,
    val mobileClient:MPCImportData.MPCImportDataMobileClient,
    val pushToken:String?
)
