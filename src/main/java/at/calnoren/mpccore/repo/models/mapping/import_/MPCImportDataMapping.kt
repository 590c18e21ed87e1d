/*
 * Converts repository import data into its local storage model. MPCImportData maps field by field
 * into ImportDataLocal. Nested values are handed to other toLocalModel overloads, except the
 * mobile client, whose conversion is defined here.
 */
package at.calnoren.mpccore.repo.models.mapping.import_

import at.calnoren.mpccore.local.models.MobileClientLocal
import at.calnoren.mpccore.local.models.import_.ImportDataLocal
import at.calnoren.mpccore.repo.models.import_.MPCImportData
import at.calnoren.mpccore.repo.models.mapping.toLocalModel

/**
 * Arguments are positional, so their order must follow the ImportDataLocal constructor. A null
 * tacContent stays null. Lists are converted element by element, so an empty list stays empty.
 */
fun MPCImportData.toLocalModel(): ImportDataLocal =
        ImportDataLocal(
                accessToken,
                refreshToken,
                tacStatus.toLocalModel(),
                tacContent?.toLocalModel(),
                pushToken,
                clientConfigurations,
                logs.map { it.toLocalModel() },
                catalogElements.map { it.toLocalModel() },
                mobileClient.toLocalModel(),
                catalogElementImagePath
        )

/**
 * Passes all twelve client values positionally, so their order must match the MobileClientLocal
 * constructor parameter for parameter.
 */
fun MPCImportData.MPCImportDataMobileClient.toLocalModel(): MobileClientLocal =
        MobileClientLocal(
                id,
                appType,
                appVersion,
                mobileClientSecret,
                mobilePlatform,
                isoCountryCode,
                operatingSystem,
                deviceType,
                locale,
                lastUpdateTimestamp,
                advertisingId,
                pushToken
        )
