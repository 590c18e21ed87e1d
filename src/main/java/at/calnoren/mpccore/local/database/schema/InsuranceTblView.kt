/*
 * Holds one insurance entry as a single flat record: its own fields and card back image, then the
 * fields of its insurance type, that type's front image, its retailer hints and the retailer logo,
 * grouped mostly by shared name prefixes. It has no behaviour of its own, so any code that builds
 * or reads it must map nested data to and from these flat fields.
 */
package at.calnoren.mpccore.local.database.schema

/**
 * Only publicId, type, insuranceKind and the insurance type's public id, name and type are
 * non-null, so a record can exist without any image, contact, retailer hints or logo. As a data
 * class, equality, hashCode and copy cover every constructor property, including the keyword list
 * and external id map, which compare by content.
 */
data class InsuranceTblView(
    val publicId: String,
    val type: String,
    val customName: String?,
    val notes: String?,
    val policyNumber: String?,
    val insuranceKind: String,
    val customServiceHotline: String?,
    val cpName: String?,
    val cpPhoneNumber: String?,
    val cpEmailAddress: String?,
    val cardBackImageId: String?,
    val cardBackImageWidth: Long?,
    val cardBackImageHeight: Long?,
    val cardBackImageColor: String?,
    val cardBackImageUrlSmall: String?,
    val cardBackImageUrlMedium: String?,
    val cardBackImageUrlLarge: String?,
    val cardBackImageAuthenticationRequired: Boolean?,
    val insuranceTypePublicId: String,
    val insuranceTypeName: String,
    val insuranceTypeKeywords: List<String>?,
    val insuranceTypeType: String,
    val insuranceTypeReportUrl: String?,
    val insuranceTypeServiceHotline: String?,
    val insuranceTypeFrontImageId: String?,
    val insuranceTypeFrontImageWidth: Long?,
    val insuranceTypeFrontImageHeight: Long?,
    val insuranceTypeFrontImageColor: String?,
    val insuranceTypeFrontImageUrlSmall: String?,
    val insuranceTypeFrontImageUrlMedium: String?,
    val insuranceTypeFrontImageUrlLarge: String?,
    val insuranceTypeFrontImageAuthenticationRequired: Boolean?,
    val insuranceTypeRetailerHintsRetailerId: String?,
    val insuranceTypeRetailerHintsHasContact: Boolean?,
    val insuranceTypeRetailerHintsHasStores: Boolean?,
    val insuranceTypeRetailerHintsName: String?,
    val insuranceTypeRetailerHintsCheckoutReceiptScanEnabled: Boolean?,
    val insuranceTypeRetailerHintsRetailerColorSchemePrimaryColor: String?,
    val insuranceTypeRetailerHintsRetailerCity: String?,
    val cardTypeRetailerHintsExternalIds: Map<String, String>?,
    val insuranceTypeRetailerHintsLogoId: String?,
    val insuranceTypeRetailerHintsLogoWidth: Long?,
    val insuranceTypeRetailerHintsLogoHeight: Long?,
    val insuranceTypeRetaileHintsLogoColor: String?,
    val insuranceTypeRetailerHintsLogoUrlSmall: String?,
    val insuranceTypeRetailerHintsLogoUrlMedium: String?,
    val insuranceTypeRetailerHintsLogoUrlLarge: String?,
    val insuranceTypeRetailerHintsLogoAuthenticationRequired: Boolean?
)
