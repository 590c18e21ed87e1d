/*
 * Maps a monetary DTO to MPCMonetaryAmount, matching the currency by exact constant name.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.MonetaryAmountDto
import at.calnoren.mpccore.repo.models.MPCMonetaryAmount

fun MonetaryAmountDto.toMPCModel()
    = MPCMonetaryAmount(
        this.number,
        MPCMonetaryAmount.Currency.valueOf(this.currency)
    )
