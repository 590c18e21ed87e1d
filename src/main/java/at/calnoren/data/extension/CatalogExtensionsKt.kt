package at.calnoren.data.extension

import at.calnoren.mpccore.repo.models.MPCContactPerson
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCInsuranceType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance

fun createCard(
    type: MPCCardType,
    customName: String,

    ): MPCCard {
    // An empty customName falls back to the type's name; id and customCardId start empty.
    return MPCCard(
        id = "",
        name = if (customName.isEmpty()) type.name else customName,
        customCardId = "",
        itemInfoList = emptyList(),
        cardType = type,
        gamificationAllowed = false,
        status = MPCCard.Status.ACTIVE,
        barcodeType = type.barcodeType,
        isCustomBarcodeDerived = false,
        serverPaths = null,
        metadata = null,
    )
}

fun createInsurance(
    type: MPCInsuranceType,
    customInsuranceId: String?,
    insuranceKind: MPCInsuranceKind,
    customPlate: String?,
    contactPerson: MPCContactPerson?,
    frontImage: String?,
): MPCInsurance {

    // Unlike createCard, the name always comes from the type, and customNumber starts empty.
    return MPCInsurance(
        id = "",
        name = type.name,
        customNumber = "",
        itemInfoList = emptyList(),
        frontImage = frontImage,
        insuranceType = type,
        customInsuranceId = customInsuranceId,
        insuranceKind = insuranceKind,
        customPlate = customPlate,
        contactPerson = contactPerson,
    )

}

fun createDefaultInsurance(
    type: MPCInsuranceType,
    ): MPCInsurance {
    // Kind OTHERS with every optional field left null.
    return createInsurance(
        type = type,
        customInsuranceId = null,
        insuranceKind = MPCInsuranceKind.OTHERS,
        customPlate = null,
        contactPerson = null,
        frontImage = null,
    )
}

fun MPCCatalogElementType.retailerIdOf(): String? {
    return retailerHints?.retailerId
}


fun MPCCardType.hasStores(): Boolean {
    // Missing retailerHints counts as having no stores.
    return retailerHints?.hasStores ?: false
}
fun MPCCardType.hasOtherCardTag(): Boolean {
    // Needs an exact, case-sensitive "OtherCard" description; null tags gives false.
    return tags?.any { it.description == "OtherCard" } ?: false
}
