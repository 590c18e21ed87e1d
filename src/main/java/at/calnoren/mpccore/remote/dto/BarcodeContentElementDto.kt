/*
 * A serializable ContentElementDto for barcodes that adds a number, a typed barcodeType and a URI
 * to the shared id, name and type strings.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.BarcodeTypeDto
import kotlinx.serialization.Serializable

@Serializable
data class BarcodeContentElementDto(
    override val id: String,
    override val name: String,
    override val type: String,
    val barcodeNumber: String,
    val barcodeType: BarcodeTypeDto,
    val barcodeUri: String
) : ContentElementDto
