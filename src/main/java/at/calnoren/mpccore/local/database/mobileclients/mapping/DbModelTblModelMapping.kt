/*
 * Turns a MobileClientTbl database row into a MobileClientLocal model by copying each field under
 * the same name.
 */
package at.calnoren.mpccore.local.database.mobileclients.mapping

import at.calnoren.mpccore.local.database.schema.MobileClientTbl
import at.calnoren.mpccore.local.models.MobileClientLocal

/**
 * getMobileClient calls this after reading a row. No value is changed, so the model's id and
 * timestamp are always filled from the row.
 */
fun MobileClientTbl.toLocalModel(): MobileClientLocal =
    MobileClientLocal(
        id = id,
        appType = appType,
        appVersion = appVersion,
        mobileClientSecret = mobileClientSecret,

        mobilePlatform = mobilePlatform,
        isoCountryCode = isoCountryCode,
        operatingSystem = operatingSystem,
        deviceType = deviceType,
        locale = locale,

        lastUpdateTimestamp = lastUpdateTimestamp,
        advertisingId = advertisingId,
        pushToken = pushToken
    )
