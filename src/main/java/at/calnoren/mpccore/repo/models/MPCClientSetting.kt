package at.calnoren.mpccore.repo.models

import kotlinx.datetime.d

/**
 * One key/value setting with the time it was last updated.
 */
data class MPCClientSetting(
    val value: String,
    val lastUpdate: d,

    val key: String,
)
