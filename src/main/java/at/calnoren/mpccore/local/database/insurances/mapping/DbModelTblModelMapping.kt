/*
 * Converts insurance records between the local domain models and their database row types in both
 * directions. Writing flattens nested objects into columns: images and the insurance type shrink
 * to their ids, and the contact person splits into three cp columns. Reading rebuilds a full
 * InsuranceLocal from one joined InsuranceTblView row, nesting the insurance type, its front
 * image, retailer hints, logo and the card back image. A nested object is built only when its id
 * column is non-null, and its sibling columns are then force-unwrapped, so a row with an id but a
 * missing related column throws NullPointerException.
 */
package at.calnoren.mpccore.local.database.insurances.mapping

import at.calnoren.mpccore.local.database.schema.InsuranceTbl
import at.calnoren.mpccore.local.database.schema.InsuranceTblView
import at.calnoren.mpccore.local.database.schema.InsuranceTypeTbl
import at.calnoren.mpccore.local.models.ColorSchemeLocal
import at.calnoren.mpccore.local.models.ContactPersonLocal
import at.calnoren.mpccore.local.models.ExternalIdLocal
import at.calnoren.mpccore.local.models.ImageLocal
import at.calnoren.mpccore.local.models.InsuranceLocal
import at.calnoren.mpccore.local.models.InsuranceTypeLocal
import at.calnoren.mpccore.local.models.ItemInfoLocal
import at.calnoren.mpccore.local.models.RetailerHintsLocal

/**
 * Only the back image id and the insurance type public id go into this row, so those objects need
 * their own rows for the view to join them back.
 */
fun InsuranceLocal.toTblModel() = InsuranceTbl(
    publicId = publicId,
    type = type,
    customName = customName,
    notes = notes,
    customBackImage = customBackImage?.id,
    insuranceType = insuranceType.publicId,
    policyNumber = policyNumber,
    insuranceKind = insuranceKind,
    customServiceHotline = customServiceHotline,
    cpName = contactPerson?.name,
    cpPhoneNumber = contactPerson?.phoneNumber,
    cpEmailAddress = contactPerson?.emailAddress
)

fun InsuranceTypeLocal.toTblModel() = InsuranceTypeTbl(
    publicId = publicId,
    frontImage = frontImage?.id,
    name = name,
    retailerId = retailerHints?.retailerId,
    keywords = keywords,
    type = type,
    reportUrl = reportUrl,
    serviceHotline = serviceHotline
)

/**
 * Returns null only when all three values are null or empty; for example, name "", phone null and
 * email "a@b" still yields a ContactPersonLocal that keeps the empty name as it is.
 */
private fun createContactPersonIfExists(
    name: String?,
    phoneNumber: String?,
    emailAddress: String?
) =
    if (name.isNullOrEmpty().and((phoneNumber.isNullOrEmpty().and((emailAddress.isNullOrEmpty())))))
        null
    else
        ContactPersonLocal(
            name = name, phoneNumber = phoneNumber, emailAddress = emailAddress
        )

private fun InsuranceTblView.toInsuranceTypeDbModel(): InsuranceTypeLocal {
    // Whether a front image exists is decided by its id column alone.
    val frontImage = if (insuranceTypeFrontImageId == null) {
        null
    } else {
        ImageLocal(
            id = insuranceTypeFrontImageId!!,
            width = insuranceTypeFrontImageWidth!!.toInt(),
            height = insuranceTypeFrontImageHeight!!.toInt(),
            color = insuranceTypeFrontImageColor!!,
            urlSmall = insuranceTypeFrontImageUrlSmall!!,
            urlMedium = insuranceTypeFrontImageUrlMedium!!,
            urlLarge = insuranceTypeFrontImageUrlLarge!!,
            authenticationRequired = insuranceTypeFrontImageAuthenticationRequired!!
        )
    }

    // Retailer hints exist only when the retailer id column is set, which is the precondition that
    // toRetailerHintsDbModel relies on before it force-unwraps its required columns.
    val retailerHints = if (insuranceTypeRetailerHintsRetailerId == null) {
        null
    } else {
        this.toRetailerHintsDbModel()
    }

    return InsuranceTypeLocal(
        publicId = insuranceTypePublicId,
        frontImage = frontImage,
        name = insuranceTypeName,
        retailerHints = retailerHints,
        keywords = insuranceTypeKeywords,
        type = insuranceTypeType,
        reportUrl = insuranceTypeReportUrl,
        serviceHotline = insuranceTypeServiceHotline,
    )
}

/**
 * The view row carries no item info, so the caller supplies that list and it is passed through
 * unchanged.
 */
fun InsuranceTblView.toLocalModel(itemInfoList: List<ItemInfoLocal>): InsuranceLocal {

    return InsuranceLocal(
        publicId = publicId,
        type = type,
        insuranceType = this.toInsuranceTypeDbModel(),
        customName = customName,
        notes = notes,
        customBackImage = if (cardBackImageId == null) {
            null
        } else {
            // This follows the same rule as the front image: a non-null back image id requires
            // every other back image column to be non-null.
            ImageLocal(
                id = cardBackImageId!!,
                width = cardBackImageWidth!!.toInt(),
                height = cardBackImageHeight!!.toInt(),
                color = cardBackImageColor!!,
                urlSmall = cardBackImageUrlSmall!!,
                urlMedium = cardBackImageUrlMedium!!,
                urlLarge = cardBackImageUrlLarge!!,
                authenticationRequired = cardBackImageAuthenticationRequired!!
            )
        },
        itemInfoList = itemInfoList,
        policyNumber = policyNumber,
        insuranceKind = insuranceKind,
        customServiceHotline = customServiceHotline,
        contactPerson = createContactPersonIfExists(cpName, cpPhoneNumber, cpEmailAddress)
    )
}

/**
 * The logo is optional and keyed on its id, while the color scheme is always created, even when
 * its primary color is null. The external ids column must be non-null, and an empty list gives
 * empty externalIds.
 */
private fun InsuranceTblView.toRetailerHintsDbModel(): RetailerHintsLocal {
    return RetailerHintsLocal(
        retailerId = insuranceTypeRetailerHintsRetailerId!!,
        hasStores = insuranceTypeRetailerHintsHasStores!!,
        hasContact = insuranceTypeRetailerHintsHasContact!!,
        name = insuranceTypeRetailerHintsName!!,
        checkoutReceiptScanEnabled = insuranceTypeRetailerHintsCheckoutReceiptScanEnabled!!,
        logo = if (insuranceTypeRetailerHintsLogoId == null) {
            null
        } else {
            ImageLocal(
                id = insuranceTypeRetailerHintsLogoId!!,
                width = insuranceTypeRetailerHintsLogoWidth!!.toInt(),
                height = insuranceTypeRetailerHintsLogoHeight!!.toInt(),
                color = insuranceTypeRetaileHintsLogoColor!!,
                urlSmall = insuranceTypeRetailerHintsLogoUrlSmall!!,
                urlMedium = insuranceTypeRetailerHintsLogoUrlMedium!!,
                urlLarge = insuranceTypeRetailerHintsLogoUrlLarge!!,
                authenticationRequired = insuranceTypeRetailerHintsLogoAuthenticationRequired!!

            )
        },
        retailerColorScheme = ColorSchemeLocal(
            primaryColor = insuranceTypeRetailerHintsRetailerColorSchemePrimaryColor
        ),
        retailerCity = insuranceTypeRetailerHintsRetailerCity,
        externalIds = cardTypeRetailerHintsExternalIds!!.map {
            // Each entry is copied into an ExternalIdLocal with the same key and value, and list
            // order is kept.
            ExternalIdLocal(
                key = it.key,
                value = it.value
            )
        }
    )
}
