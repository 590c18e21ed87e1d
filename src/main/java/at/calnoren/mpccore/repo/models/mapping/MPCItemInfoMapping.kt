/*
 * Converts item infos among the remote DTO, the local storage model and the MPC model. The local
 * model keeps the type and the timestamp as strings, written with toString and read back with
 * valueOf and Instant.parse.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.ItemInfoLocal
import at.calnoren.mpccore.remote.dto.ItemInfoDto
import at.calnoren.mpccore.remote.dto.common.ItemTypeDto
import at.calnoren.mpccore.repo.models.MPCItemInfo
import at.calnoren.mpccore.repo.models.MPCItemType

import kotlinx.datetime.Instant

fun MPCItemInfo.toLocalModel(): ItemInfoLocal {
    return ItemInfoLocal(
        id = id,
        type = type.toString(),
        creationTimeStamp = creationTimestamp.toString(),
    )
}

fun ItemInfoDto.toMPCModel(): MPCItemInfo {
    return MPCItemInfo(
        id = id,
        type = type.toMPCModel(),
        creationTimestamp = creationTimestamp,
    )
}

/**
 * There is no else branch, so a new ItemTypeDto constant fails compilation until it is mapped
 * here.
 */
fun ItemTypeDto.toMPCModel() = when (this) {
    ItemTypeDto.OFFER -> MPCItemType.OFFER
    ItemTypeDto.COUPON -> MPCItemType.COUPON
    ItemTypeDto.EVENT -> MPCItemType.EVENT
    ItemTypeDto.INFO -> MPCItemType.INFO
    ItemTypeDto.TICKET -> MPCItemType.TICKET
    ItemTypeDto.GOODIE -> MPCItemType.GOODIE
    ItemTypeDto.OTHER -> MPCItemType.OTHER
}

fun ItemInfoLocal.toMPCModel(): MPCItemInfo {
    // Instant.parse expects the ISO-8601 text that Instant.toString writes in toLocalModel and
    // throws on other text; valueOf likewise throws for an unknown type name.
    return MPCItemInfo(
        id = id,
        type = MPCItemType.valueOf(type),
        creationTimestamp = Instant.parse(creationTimeStamp),
    )
}
