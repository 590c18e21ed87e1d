package at.calnoren.mpccore.barcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log

import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.MPCBarcodeType.*

import com.caverock.androidsvg.SVGParseException
import com.caverock.androidsvg.h
import com.google.android.gms.measurement.internal.h0

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Stack
import java.util.zip.GZIPInputStream

import uk.org.okapibarcode.backend.OkapiInternalException
import uk.org.okapibarcode.backend.a
import uk.org.okapibarcode.backend.b
import uk.org.okapibarcode.backend.c
import uk.org.okapibarcode.backend.d
import uk.org.okapibarcode.backend.e
import uk.org.okapibarcode.backend.f
import uk.org.okapibarcode.backend.g
import uk.org.okapibarcode.backend.i
import uk.org.okapibarcode.backend.j
import uk.org.okapibarcode.backend.l
import uk.org.okapibarcode.backend.m
import uk.org.okapibarcode.backend.n
import uk.org.okapibarcode.backend.q
import uk.org.okapibarcode.backend.r

/**
 * Creates a symbol based on a [MPCBarcodeType] and renders it as a PNG ByteArray.
 */
@Throws(SVGParseException::class, IOException::class)
fun renderToPng(data: String, type: MPCBarcodeType, settings: BarcodeImageConfig): ByteArray {
    val imageSymbol = when (type) {
        CODE_128 -> c().also { it.applySettings(settings, data) }
        CODABAR -> b().also { it.applySettings(settings, data) }
        CODE_39 -> e().also { it.applySettings(settings, data) }
        EAN_8 -> j().also { it.v = j.a.EAN8 }.also { it.applySettings(settings, data) }
        EAN_13 -> j().also { it.v = j.a.EAN13 }.also { it.applySettings(settings, data) }
        INTERLEAVED_2_OF_5 -> d().also { it.v = d.a.INTERLEAVED }.also { it.applySettings(settings, data) }
        UPC_A -> r().also { it.v = r.a.UPCA }.also { it.applySettings(settings, data) }
        CODE_93 -> f().also { it.applySettings(settings, data) }

        QR_CODE -> n().also { it.applySettings(settings, data) }
        DATA_MATRIX -> i().also { it.v = i.a.SQUARE }.also {it.applySettings(settings, data) }
        AZTEC_CODE -> a().also { it.applySettings(settings, data) }
        PDF417 -> m().also { it.applySettings(settings, data) }
        GS1_DATABAR_EXPANDED -> g().also {
            it.v = 2
            it.w = true
            it.a_4 = q.a.GS1
            it.w = true
            it.v = 4
        }.also { it.applySettings(settings, data) }

        // UNKNOWN fails here with IllegalArgumentException before any SVG is written, even though
        // settingsFor still returns a config for it.
        UNKNOWN -> throw IllegalArgumentException("Unsupported barcode type: $type")
    }

    val outputStream = ByteArrayOutputStream()

    val radii = imageSymbol.t

    // At 1.0, SVG units map 1:1 to bitmap pixels, so the PNG ends up targetWidth × targetHeight
    // pixels in size.
    val scale = 1.0

    val width = imageSymbol.o
    // The margin from settings.w is added on both sides. For example, a CODE_128 symbol 100 units
    // wide with w = 10 gives 120.
    val widthWithQuietZones = (width + 2 * imageSymbol.c_3)
    val targetWidth = kotlin.math.ceil(widthWithQuietZones * scale).toInt()

    var height = imageSymbol.n_3
    // Extra height from e() is added only when the symbol has text entries; without text the
    // height is just n_3.
    if (!imageSymbol.r_2.isEmpty()) {
        height += imageSymbol.e()
    }
    val heightWithQuietZones = (height + 2 * imageSymbol.d_3)
    val targetHeight = kotlin.math.ceil(heightWithQuietZones * scale).toInt()

    val imageX = (imageSymbol.c_3 * scale).toInt()
    val imageY = (imageSymbol.d_3 * scale).toInt()
    // An empty symbol description falls back to a fixed label, so <desc> is never empty.
    val description = imageSymbol.g_3.takeIf { it.isNotEmpty() } ?: "OkapiBarcode Generated Symbol"

    val foreRed = 0x00
    val foreGreen = 0x00
    val foreBlue = 0x00
    // Each channel is formatted as two hex digits, so black gives "000000".
    val foregroundColor: String = String.format("%02X", foreRed) + String.format("%02X", foreGreen) + String.format("%02X", foreBlue)

    val backRed = 0xFF
    val backGreen = 0xFF
    val backBlue = 0xFF
    // White gives "FFFFFF".
    val backgroundColor: String = String.format("%02X", backRed) + String.format("%02X", backGreen) + String.format("%02X", backBlue)

    // start of SVG
    uk.org.okapibarcode.output.a(outputStream).use { svg ->
        svg.b("<svg width=\"")
        svg.c(targetWidth)
        svg.b("\" height=\"")
        svg.c(targetHeight)
        svg.b("\" version=\"1.1")
        svg.b("\" xmlns=\"")
        svg.b("http://www.w3.org/2000/svg")
        svg.b("\">\n")

        // description element
        svg.b("   <desc>")
        svg.b(h0.b(description))
        svg.b("</desc>\n")

        // start of main group
        svg.b("   <g id=\"barcode\" fill=\"#")
        svg.b(foregroundColor)
        svg.b("\"")
        svg.b("")
        svg.b(">\n")

        // background
        svg.b("      <rect x=\"")
        svg.c(0)
        svg.b("\" y=\"")
        svg.c(0)
        svg.b("\" width=\"")
        svg.c(targetWidth)
        svg.b("\" height=\"")
        svg.c(targetHeight)
        svg.b("\" fill=\"#")
        svg.b(backgroundColor)
        svg.b("\" />\n")

        for (rect in imageSymbol.q_2) {
            // <rect (data module)
            svg.b("      <rect x=\"")
            // Module coordinates are relative to the symbol, so they are shifted by the left and
            // top margins.
            svg.a(scale * rect.a + ((imageX)))
            svg.b("\" y=\"")
            svg.a(scale * rect.b + (imageY))
            svg.b("\" width=\"")
            svg.a(scale * rect.c)
            svg.b("\" height=\"")
            svg.a(scale * rect.d)
            svg.b("\" />\n")
        }

        for (text in imageSymbol.r_2) {
            // <text (human readable text)
            val textString = text.d
            val w = text.c
            // A single character has no gaps to spread spacing across, so justified one-character
            // text is centred instead.
            val alignment = if (text.e == uk.org.okapibarcode.graphics.d.JUSTIFY && textString.length == 1) {
                uk.org.okapibarcode.graphics.d.CENTER
            } else {
                text.e
            }
            val tx: Double
            val anchor: String
            when (alignment) {
                uk.org.okapibarcode.graphics.d.LEFT -> {
                    tx = scale * text.a + ((imageX))
                    anchor = "start"
                }

                uk.org.okapibarcode.graphics.d.CENTER -> {
                    // Centre anchor is left edge plus half the width. For example, a = 10, w = 40
                    // and imageX = 10 give 40.
                    tx = scale * w / 2 + scale * text.a + (imageX)
                    anchor = "middle"
                }

                uk.org.okapibarcode.graphics.d.RIGHT -> {
                    // End anchor is the right edge, so left + width.
                    tx = scale * w + scale * text.a + (imageX)
                    anchor = "end"
                }

                uk.org.okapibarcode.graphics.d.JUSTIFY -> {
                    tx = scale * text.a + (imageX)
                    anchor = "start"
                }

                else -> {
                    throw OkapiInternalException("Unknown alignment: $alignment")
                }
            }
            svg.b("      <text x=\"")
            svg.a(tx)
            svg.b("\" y=\"")
            svg.a(scale * text.b + (imageY))
            svg.b("\" text-anchor=\"")
            svg.b(anchor)
            svg.b("\"\n")
            // textLength is emitted only for justified text, stretching the inter-letter spacing
            // to fill w.
            if (alignment == uk.org.okapibarcode.graphics.d.JUSTIFY) {
                svg.b("         textLength=\"")
                svg.a(w * scale)
                svg.b("\" lengthAdjust=\"spacing\"\n")
            }
            svg.b("         font-family=\"")
            svg.b(h0.b("Helvetica"))
            svg.b("\" font-size=\"")
            svg.a(8 * scale)
            svg.b("\" fill=\"#")
            svg.b(foregroundColor)
            svg.b("\">\n")
            svg.b("         ")
            svg.b(h0.b(textString))
            svg.b("\n")
            svg.b("      </text>\n")
        }

        for (index in 0 until radii.size) {
            val circle: uk.org.okapibarcode.graphics.a = radii[index]
            val color: String

            // alternate between foreground and background colors
            if (index and 1 == 0) {
                color = foregroundColor
            } else {
                color = backgroundColor
            }
            svg.b("      <circle cx=\"")
            // circles are drawn with a radius of zero at the quiet zone origin
            val r: Double = scale * 0.0
            svg.a(((imageX)) + r)
            svg.b("\" cy=\"")
            svg.a(((imageY)) + r)
            svg.b("\" r=\"")
            svg.a(r)
            svg.b("\" fill=\"#")
            svg.b(color)
            svg.b("\" />\n")
        }

        for (hexagon in imageSymbol.s) {
            svg.b("      <path d=\"")
            for (i in 0..5) {
                if (i == 0) {
                    svg.b("M ")
                } else {
                    svg.b("L ")
                }
                if (i < 0 || i > 5) {
                    throw IllegalArgumentException("Vertex must be between 0 and 5")
                }
                // vertex offsets are scaled by 1.25 and drawn with a diameter of zero
                val offsetX = uk.org.okapibarcode.graphics.b.a[i] * 1.25
                val diameter = 0.0
                svg.a((offsetX * diameter + 0.0) * scale + ((imageX)))
                svg.b(" ")
                if (i < 0 || i > 5) {
                    throw IllegalArgumentException("Vertex must be between 0 and 5")
                }
                svg.a((uk.org.okapibarcode.graphics.b.b[i] * 1.25 * diameter + 0.0) * scale + ((imageY)))
                svg.b(" ")
            }
            svg.b("Z")
            svg.b("\" />\n")
        }

        svg.b("   </g>\n")
        svg.b("</svg>\n")
    }

    // The bytes are decoded as UTF-8 and re-encoded by byteInputStream, which also uses UTF-8 by
    // default, so the parser reads the same bytes.
    val svgBytes = outputStream.toByteArray()
    val svgString = String(svgBytes, Charsets.UTF_8)

    val svgDoc = com.caverock.androidsvg.i()
    var inputStream: InputStream = svgString.byteInputStream()
    // The gzip check below needs mark/reset, so a stream without mark support is wrapped first.
    if (!inputStream.markSupported()) {
        inputStream = BufferedInputStream(inputStream)
    }
    try {
        // gzip-compressed input starts with the magic number 0x8B1F
        inputStream.mark(3)
        // Bytes are combined low byte first, so the gzip header 0x1F 0x8B reads as 0x8B1F.
        val magic = inputStream.read() + (inputStream.read() shl 8)
        // Rewinding keeps the peeked bytes for whichever stream ends up being parsed.
        inputStream.reset()
        if (magic == 0x8B1F) {
            inputStream = BufferedInputStream(GZIPInputStream(inputStream))
        }
    } catch (e: IOException) {
        // parse the stream as it is
    }
    try {
        inputStream.mark(4096)
        svgDoc.B(inputStream)
    } finally {
        // A failure while closing is only logged, so it never hides the result or exception of the
        // parse.
        try {
            inputStream.close()
        } catch (e: IOException) {
            Log.e("SVGParser", "Exception thrown closing input stream")
        }
    }
    return svgDoc.a_4.toPng()
}

/**
 * Renders the parsed SVG document into an off-screen bitmap and encodes it as PNG.
 */
private fun com.caverock.androidsvg.g.toPng(): ByteArray {
    if (a_4 == null) {
        throw IllegalArgumentException("SVG document is empty")
    }
    // Fractional sizes are rounded up so the bitmap never cuts off the last partial pixel. For
    // example, 120.2 becomes 121.
    val documentWidth = kotlin.math.ceil(a().c.toDouble()).toFloat()
    if (a_4 == null) {
        throw IllegalArgumentException("SVG document is empty")
    }
    val documentHeight = kotlin.math.ceil(a().d.toDouble()).toFloat()

    // Create a canvas to render the SVG into.
    // Render into an off-screen bitmap
    val bitmap = Bitmap.createBitmap(documentWidth.toInt(), documentHeight.toInt(), Bitmap.Config.ARGB_8888)
    val bmpCanvas = Canvas(bitmap)
    bmpCanvas.setBitmap(bitmap)

    val renderOptions = com.caverock.androidsvg.f()
    renderOptions.a = null

    if (renderOptions.a == null) {
        // Use the current default "size"
        // Render all user units 1:1
        renderOptions.a = com.caverock.androidsvg.g.a(0f, 0f, bmpCanvas.width.toFloat(), bmpCanvas.height.toFloat())
    }

    val document = this

    val r = h().apply {
        a_4 = bmpCanvas
        b_3 = document
    }

    val rootObj = document.a_4
    if (rootObj == null) {
        Log.w("SVGAndroidRenderer", "Nothing to render. Document is empty.")
    } else {
        val defaultViewBox = rootObj.o
        val defaultAspectRatio = rootObj.n

        // Initialise the state of the renderer
        r.c = h.g()
        r.d = Stack()
        r.S(r.c, com.caverock.androidsvg.g.d0.a())
        val state = r.c
        state.f = null
        state.h = false
        r.d.push(h.g(state))
        r.f_3 = Stack()
        r.e_3 = Stack()

        val rootFlag = rootObj.d
        if (rootFlag != null) {
            r.c.h = rootFlag
        }
        r.P()

        // Get the bounds for the top-level viewport
        val initialViewport = com.caverock.androidsvg.g.a(renderOptions.a)

        // A width set on the root replaces the bitmap width for the top-level viewport; otherwise
        // the bitmap width stays.
        val docWidth = rootObj.r
        if (docWidth != null) {
            initialViewport.c = docWidth.b(r, initialViewport.c)
        }

        // Height follows the same rule as width.
        val docHeight = rootObj.s
        if (docHeight != null) {
            initialViewport.d = docHeight.b(r, initialViewport.d)
        }

        r.G(rootObj, initialViewport, defaultViewBox, defaultAspectRatio)
        r.O()
    }

    val outputStream = java.io.ByteArrayOutputStream()
    // PNG is lossless, so Android ignores the quality value of 100.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    return outputStream.toByteArray()
}

/**
 * Applies the quiet zones of [settings] to the symbol and encodes [data].
 */
fun q.applySettings(settings: BarcodeImageConfig, data: String) {
    // Every branch of renderToPng calls this after its own field assignments, so those are already
    // set when l(data) runs.
    c_3 = settings.w
    d_3 = settings.h
    e_3 = l.NONE
    l(data)
}
