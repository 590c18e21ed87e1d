package at.calnoren.mpccore.repo.models

/**
 * Geographical country information.
 */
data class MPCCountry(
        val isoCode: String,
        val id: String,
        val name: String,
        val selected: Boolean)
