package at.calnoren.mpccore.barcode

import android.graphics.Bitmap
import android.graphics.Canvas

import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.MPCBarcodeType.*

import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException

import uk.org.okapibarcode.backend.AztecCode
import uk.org.okapibarcode.backend.Codabar
import uk.org.okapibarcode.backend.Code128
import uk.org.okapibarcode.backend.Code2Of5
import uk.org.okapibarcode.backend.Code3Of9
import uk.org.okapibarcode.backend.Code93
import uk.org.okapibarcode.backend.DataBarExpanded
import uk.org.okapibarcode.backend.DataMatrix
import uk.org.okapibarcode.backend.Ean
import uk.org.okapibarcode.backend.HumanReadableLocation
import uk.org.okapibarcode.backend.Pdf417
import uk.org.okapibarcode.backend.QrCode
import uk.org.okapibarcode.backend.Symbol
import uk.org.okapibarcode.backend.Upc
import uk.org.okapibarcode.graphics.Color
import uk.org.okapibarcode.output.SvgRenderer

/**
 * Creates a symbol based on a [MPCBarcodeType] and renders it as a PNG ByteArray.
 */
@Throws(SVGParseException::class, IOException::class)
fun renderToPng(data: String, type: MPCBarcodeType, settings: BarcodeImageConfig): ByteArray {
    val imageSymbol = when (type) {
        CODE_128 -> Code128().also { it.applySettings(settings, data) }
        CODABAR -> Codabar().also { it.applySettings(settings, data) }
        CODE_39 -> Code3Of9().also { it.applySettings(settings, data) }
        EAN_8 -> Ean().also { it.mode = Ean.Mode.EAN8 }.also { it.applySettings(settings, data) }
        EAN_13 -> Ean().also { it.mode = Ean.Mode.EAN13 }.also { it.applySettings(settings, data) }
        INTERLEAVED_2_OF_5 -> Code2Of5().also { it.mode = Code2Of5.ToFMode.INTERLEAVED }.also { it.applySettings(settings, data) }
        UPC_A -> Upc().also { it.mode = Upc.Mode.UPCA }.also { it.applySettings(settings, data) }
        CODE_93 -> Code93().also { it.applySettings(settings, data) }

        QR_CODE -> QrCode().also { it.applySettings(settings, data) }
        DATA_MATRIX -> DataMatrix().also { it.forceMode = DataMatrix.ForceMode.SQUARE }.also {it.applySettings(settings, data) }
        AZTEC_CODE -> AztecCode().also { it.applySettings(settings, data) }
        PDF417 -> Pdf417().also { it.applySettings(settings, data) }
        GS1_DATABAR_EXPANDED -> DataBarExpanded().also {
            it.preferredColumns = 2
            it.isStacked = true
            it.dataType = Symbol.DataType.GS1
            it.isStacked = true
            it.preferredColumns = 4
        }.also { it.applySettings(settings, data) }

        // UNKNOWN fails here with IllegalArgumentException before any SVG is written, even though
        // settingsFor still returns a config for it.
        UNKNOWN -> throw IllegalArgumentException("Unsupported barcode type: $type")
    }

    // Okapi's SVG renderer draws the quiet zones, the modules and any text at scale 1.0, black
    // on white, so SVG units map 1:1 to bitmap pixels.
    val outputStream = ByteArrayOutputStream()
    SvgRenderer(outputStream, 1.0, Color.WHITE, Color.BLACK, false).render(imageSymbol)

    return SVG.getFromInputStream(ByteArrayInputStream(outputStream.toByteArray())).toPng()
}

/**
 * Renders the parsed SVG document into an off-screen bitmap and encodes it as PNG.
 */
private fun SVG.toPng(): ByteArray {
    // Fractional sizes are rounded up so the bitmap never cuts off the last partial pixel. For
    // example, 120.2 becomes 121.
    val documentWidth = kotlin.math.ceil(documentWidth.toDouble()).toFloat()
    val documentHeight = kotlin.math.ceil(documentHeight.toDouble()).toFloat()

    // Render into an off-screen bitmap, all user units 1:1
    val bitmap = Bitmap.createBitmap(documentWidth.toInt(), documentHeight.toInt(), Bitmap.Config.ARGB_8888)
    val bmpCanvas = Canvas(bitmap)
    renderToCanvas(bmpCanvas, RenderOptions().viewPort(0f, 0f, bmpCanvas.width.toFloat(), bmpCanvas.height.toFloat()))

    val outputStream = java.io.ByteArrayOutputStream()
    // PNG is lossless, so Android ignores the quality value of 100.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    return outputStream.toByteArray()
}

/**
 * Applies the quiet zones of [settings] to the symbol and encodes [data].
 */
fun Symbol.applySettings(settings: BarcodeImageConfig, data: String) {
    // Every branch of renderToPng calls this after its own field assignments, so those are already
    // set when setContent(data) runs.
    quietZoneHorizontal = settings.quietZoneHorizontal
    quietZoneVertical = settings.quietZoneVertical
    humanReadableLocation = HumanReadableLocation.NONE
    setContent(data)
}
