/*
 * A parcelable result holding the barcode type, the caller's unnormalized content and the rendered
 * PNG bytes.
 */
package at.calnoren.mpccore.barcode

import android.os.Parcelable
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import kotlinx.parcelize.Parcelize

@Parcelize
data class MPCBarcodeImage(
    val type: MPCBarcodeType,
    val content: String,
    val image: ByteArray,
): Parcelable
