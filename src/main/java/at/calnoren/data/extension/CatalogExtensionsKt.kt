/*
 * Builds new catalog elements from their catalog types and reads optional hints from a type. Both
 * factories start the element with an empty publicId and an empty item-info list, and
 * createDefaultInsurance only passes fixed arguments to createInsurance. The lookup helpers treat
 * a missing retailerHints or tags as no value or false instead of failing.
 */
package at.calnoren.data.extension

import at.calnoren.mpccore.repo.models.MPCContactPerson
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCInsuranceType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance

/**
 * A new card is active, not preinstalled and without bonus points, and copies its barcode type
 * from the card type; barcodeNumberScanned starts false.
 */
fun MPCCardType.createCard(
    customName: String,
): MPCCard {
    // An empty customName falls back to the type's name; the id starts empty.
    return MPCCard(
        publicId = "",
        customName = if (customName.isEmpty()) name else customName,
        type = "CARD",
        itemInfoList = emptyList(),
        cardType = this,
        preinstalled = false,
        status = MPCCard.Status.ACTIVE,
        barcodeType = barcodeType,
        barcodeNumberScanned = false,
        bonusPoints = null,
        bonusPointsSyncDate = null,
    )
}

fun MPCInsuranceType.createInsurance(
    customInsuranceId: String?,
    insuranceKind: MPCInsuranceKind,
    contactPerson: MPCContactPerson?,
): MPCInsurance {

    // Unlike createCard, the name always comes from the type.
    return MPCInsurance(
        publicId = "",
        type = "INSURANCE",
        itemInfoList = emptyList(),
        insuranceType = this,
        policyNumber = customInsuranceId,
        insuranceKind = insuranceKind,
        contactPerson = contactPerson,
    )

}

/**
 * The default insurance has kind OTHERS and no policy number or contact person.
 */
fun MPCInsuranceType.createDefaultInsurance(): MPCInsurance {
    return createInsurance(
        customInsuranceId = null,
        insuranceKind = MPCInsuranceKind.OTHERS,
        contactPerson = null,
    )
}

/**
 * Null when the type has no retailerHints.
 */
fun MPCCatalogElementType.retailerIdOf(): String? {
    return retailerHints?.retailerId
}


fun MPCCardType.hasStores(): Boolean {
    return retailerHints?.hasStores ?: false
}
/**
 * Matches only a tag whose description is exactly "OtherCard", case included; null tags give
 * false.
 */
fun MPCCardType.hasOtherCardTag(): Boolean {
    return tags?.any { it.description == "OtherCard" } ?: false
}
