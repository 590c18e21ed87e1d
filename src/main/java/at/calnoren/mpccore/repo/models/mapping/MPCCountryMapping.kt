package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.CountryDto
import at.calnoren.mpccore.repo.models.MPCCountry

/**
 * The DTO's id goes into the model's id field, not into isoCode.
 */
fun CountryDto.toMPCModel() = MPCCountry(
    isoCode = isoCode,
    name = name,
    id = id,
    selected = selected
)
