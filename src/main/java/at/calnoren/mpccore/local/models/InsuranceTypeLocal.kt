/*
 * Insurance type descriptor; publicId, name and type are required, while the image, hints,
 * keywords, report URL and hotline may be null.
 */
package at.calnoren.mpccore.local.models

data class InsuranceTypeLocal(
    val publicId: String,
    val frontImage: ImageLocal? = null,
    val name: String,
    val retailerHints: RetailerHintsLocal? = null,
    val keywords: List<String>? = null,
    val type: String,
    val reportUrl: String? = null,
    val serviceHotline: String? = null
)
