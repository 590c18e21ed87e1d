/*
 * Holds one card type table row: its images, name, barcode and card number settings with per-field
 * editable and mandatory flags, and optional keyword and tag lists. The nested Adapter supplies
 * the SQLDelight column adapters that turn those lists into stored strings and back.
 */
package at.calnoren.mpccore.local.database.schema

import app.cash.sqldelight.ColumnAdapter

/**
 * Card type table row.
 */
data class CardTypeTbl(
    val publicId: String,
    val indexId: Long?,

    // Image information
    val frontImage: String?,
    val frontImageEditable: Boolean,
    val frontImageMandatory: Boolean,
    val backImage: String?,
    val backImageEditable: Boolean,
    val backImageMandatory: Boolean,

    // Name
    val name: String,

    // Any other card type info
    val type: String,
    val nameEditable: Boolean,
    val barcodeType: String?,
    val barcodeTypeEditable: Boolean,
    val barcodeNumberEditable: Boolean,
    val barcodeNumberMandatory: Boolean,
    val cardNumberEditable: Boolean,
    val cardNumberMandatory: Boolean,
    val deletable: Boolean,
    val active: Boolean,
    val creatable: Boolean,
    val requestable: Boolean,
    val hasBonusProgram: Boolean,
    val privatraEnabled: Boolean,
    val securityExtensionDescription: String?,
    val creationHint: String?,
    val retailerId: String?,
    val cardNumberVisibility: String,

    val colorSchemePrimaryColor: String?,
    val keywords: List<String>?,
    val tags: List<String>?,
    val uniqueCardTypeAlreadyCreated: Boolean,
) {
    /**
     * Each adapter's encode turns a List<String> into the String column value and decode reverses
     * it, one for keywords and one for tags; the row's null lists cover absent values.
     */
    class Adapter(
        val keywordsAdapter: ColumnAdapter<List<String>, String>,
        val tagsAdapter: ColumnAdapter<List<String>, String>,
    )
}
