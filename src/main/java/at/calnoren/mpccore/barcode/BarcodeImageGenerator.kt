/*
 * Turns barcode text into a PNG image. The content is first normalized for its type, then rendered
 * with type-specific settings, and any failure along the way is rethrown as an `MPCException`.
 */
package at.calnoren.mpccore.barcode

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.models.MPCBarcodeType

object BarcodeImageGenerator {
    fun generateImage(content: String, type: MPCBarcodeType): MPCBarcodeImage {
        try {
            val settings = settingsFor(type)
            val normalizedContent = BarcodeNormalizer.normalizeContent(content, type)
            val image = renderToPng(normalizedContent, type, settings)
            // The result keeps the caller's original content, not the normalized form that was
            // rendered.
            return MPCBarcodeImage(type, content, image)
        } catch (e: Exception) {
            throw MPCException(MPCError.BarcodeGenerationError("Error generating barcode image of $content with type ${type.name}", e))
        }
    }
}
