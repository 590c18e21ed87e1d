/*
 * Renders an EAN-13 and a QR code through BarcodeImageGenerator, decodes the PNGs and checks their
 * sizes and the first bar. It also normalizes GS1 DataBar Expanded content and checks that invalid
 * content raises the core's error.
 */
package at.calnoren.mpccore

import android.app.Application
import android.graphics.BitmapFactory
import android.graphics.Color
import at.calnoren.mpccore.barcode.BarcodeImageGenerator
import at.calnoren.mpccore.barcode.BarcodeNormalizer
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A card's barcode drawn as a PNG, and GS1 content put into the form the symbology needs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BarcodeTest {
    @Test
    fun barcodesAreRenderedAndGs1ContentNormalized() {
        val ean = BarcodeImageGenerator.generateImage("4006381333931", MPCBarcodeType.EAN_13)
        val bars = BitmapFactory.decodeByteArray(ean.image, 0, ean.image.size)
        // 95 modules and a quiet zone of 11 on each side; the start guard begins with a bar
        assertEquals(117, bars.width)
        // The quiet zone fills columns 0 to 10, so column 10 is white and column 11, the first
        // module, is black: 11 + 95 + 11 = 117.
        assertEquals(Color.WHITE, bars.getPixel(10, 5))
        assertEquals(Color.BLACK, bars.getPixel(11, 5))
        // With one pixel per module, the 25 modules plus 4 on each side give 25 + 8 = 33.
        val qr = BarcodeImageGenerator.generateImage("https://example.org", MPCBarcodeType.QR_CODE).image
        // version 2 (25 modules) and a quiet zone of 4
        assertEquals(33, BitmapFactory.decodeByteArray(qr, 0, qr.size).height)

        // Input with the GS separator between its fields comes out with the separator removed and
        // each application identifier, 01 and 10, in brackets.
        assertEquals("[01]09501101530003[10]AB12", BarcodeNormalizer.normalizeContent("0109501101530003\u001D10AB12", MPCBarcodeType.GS1_DATABAR_EXPANDED))
        // Two digits are too short for EAN-13, so generation fails with BarcodeGenerationError.
        val error = try { BarcodeImageGenerator.generateImage("12", MPCBarcodeType.EAN_13); null } catch (e: MPCException) { e.error }
        assertTrue(error is MPCError.BarcodeGenerationError)
    }
}
