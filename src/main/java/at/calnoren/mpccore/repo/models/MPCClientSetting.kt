package at.calnoren.mpccore.repo.models

import kotlinx.datetime.Instant

/**
 * Holds one setting's string value under its key, with its last update instant.
 */
data class MPCClientSetting(
    val value: String,
    val lastUpdate: Instant,

    val key: String,
)
