/*
 * Models the content elements of an item as a sealed, parcelable family, in which each subclass
 * adds the one payload its kind needs: barcode data, an e-mail address, a link, HTML text or a
 * phone number. Because the base is sealed, a when over MPCContentElement can be exhaustive
 * without else. Adding a subclass therefore forces such branches to change. Each subclass passes
 * its own id, name and type to the base, so base and override always hold the same values.
 */
package at.calnoren.mpccore.repo.models.mpcContentElement

import android.os.Parcelable
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import kotlinx.parcelize.Parcelize

/**
 * A content element of an item; the subclass tells its kind.
 */
sealed class MPCContentElement(open val id: String, open val name: String, open val type: String) : Parcelable

@Parcelize
data class MPCBarcodeContentElement(
    override val id: String,
    override val name: String,
    override val type: String,
    val barcodeNumber: String,
    val barcodeType: MPCBarcodeType,
    val barcodeUri: String
) : MPCContentElement(id, name, type), Parcelable

@Parcelize
data class MPCEmailContentElement(
    override val id: String,
    override val name: String,
    override val type: String,
    val email: String
) : MPCContentElement(id, name, type), Parcelable

@Parcelize
data class MPCExternalLinkContentElement(
    override val id: String,
    override val name: String,
    override val type: String,
    val externalUrl: String
) : MPCContentElement(id, name, type), Parcelable

@Parcelize
data class MPCHtmlTextContentElement(
    override val id: String,
    override val name: String,
    override val type: String,
    val htmlText: String
) : MPCContentElement(id, name, type), Parcelable

@Parcelize
data class MPCInternalLinkContentElement(
    override val id: String,
    override val name: String,
    override val type: String,
    val internalUrl: String
) : MPCContentElement(id, name, type), Parcelable

@Parcelize
data class MPCPhoneContentElement(
    override val id: String,
    override val name: String,
    override val type: String,
    val phoneNumber: String
) : MPCContentElement(id, name, type), Parcelable
