/*
 * Converts a remote item DTO, with its importance, image, issuer, tags, content elements, voucher
 * and goodie, into the MPC item model by handing each nested part to its own mapper.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.remote.dto.ItemDto
import at.calnoren.mpccore.repo.models.MPCItem

@Throws(MPCException::class)
fun ItemDto.toMPCModel(): MPCItem {
    // A null tag or content element list stays null rather than becoming empty; a present list is
    // copied into a new ArrayList. The image is always converted, while the optional parts are
    // converted only when present.
    return MPCItem(
        id = id,
        type = type.toMPCModel(),
        importance = importance.toMPCModel(),
        headline = headline,
        subHeadline = subHeadline,
        description = description,
        retailerId = retailerId,
        primaryContentElementId = primaryContentElementId,
        startDate = startDate,
        endDate = endDate,
        image = image.toMPCModel(),
        optionalGifImage = optionalGifImage?.toMPCModel(),
        issuer = issuer?.toMPCModel(),
        tags = tags?.mapTo(ArrayList()) { it.toMPCModel() },
        contentElements = contentElements?.mapTo(ArrayList()) { it.toMPCModel() },
        voucher = voucher?.toMPCModel(),
        goodie = goodie?.toMPCModel(),
    )
}

private fun ItemDto.Importance.toMPCModel(): MPCItem.Importance {
    return when (this) {
        ItemDto.Importance.LOW -> MPCItem.Importance.LOW
        ItemDto.Importance.MEDIUM -> MPCItem.Importance.MEDIUM
        ItemDto.Importance.HIGH -> MPCItem.Importance.HIGH
    }
}
