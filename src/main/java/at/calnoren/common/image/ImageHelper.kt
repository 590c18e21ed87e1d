/*
 * Holds an integer kind, with two shared preset instances, and a companion of independent static
 * helpers that share no state. The helpers look up SLF4J loggers and make kotlinx serializers
 * reject any encoder or decoder that is not JSON. They also complete a 12-digit EAN-13 payload
 * with its check digit before handing it to BarcodeImageGenerator, and build the error text for an
 * unsupported JWS algorithm.
 */
package at.calnoren.common.image

import at.calnoren.mpccore.barcode.BarcodeImageGenerator
import at.calnoren.mpccore.barcode.MPCBarcodeImage
import at.calnoren.mpccore.repo.models.MPCBarcodeType


import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

/**
 * kind is only stored here; KIND_ONE and KIND_TWO are created once, when the companion object is
 * first initialized.
 */
class ImageHelper(val kind: Int) {
    companion object {

        val KIND_ONE = ImageHelper(1)
        val KIND_TWO = ImageHelper(2)

        @JvmStatic
        fun getLogger(name: String): org.slf4j.Logger {
            return org.slf4j.LoggerFactory.getLogger(name)
        }

        /**
         * Returns nothing and only throws IllegalStateException, so a serializer can call it first
         * and then cast the encoder itself.
         */
        fun requireJsonEncoder(encoder: Encoder) {
            if (encoder !is JsonEncoder) throw IllegalStateException(
                "This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ${encoder::class}"
            )
        }

        /**
         * Returns the cast decoder so the caller can read JSON elements directly; any other format
         * throws IllegalStateException.
         */
        fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
            val jsonDecoder =
                decoder as? JsonDecoder ?: throw IllegalStateException(
                    "This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got ${decoder::class}"
                )
            return jsonDecoder
        }

        fun encodeBarcode(content: String, type: MPCBarcodeType): MPCBarcodeImage {
            // Only EAN_13 content of exactly 12 characters gets a check digit appended; 13-digit
            // EAN_13 content and every other type pass through unchanged.
            return if (type == MPCBarcodeType.EAN_13 && content.length == 12) {
                val input = content
                // Length is already known to be 12 here, so this fails only on a non-digit
                // character, throwing IllegalArgumentException.
                require(input.length == 12 && input.all { it.isDigit() }) { "Input must be a 12-digit number" }

                // Step 1: Calculate sum using EAN-13 algorithm
                val sum = input.mapIndexed { index, c ->
                    val digit = c.toString().toInt()
                    // Even positions weigh 1 and odd positions weigh 3; for 400638133393 the sum
                    // is 89, so the check digit is (10 - 9) % 10 = 1 and the code is
                    // 4006381333931, while a sum ending in 0 gives 0, not 10.
                    if (index % 2 == 0) digit else digit * 3
                }.sum()

                // Step 2: Calculate check digit
                val checkDigit = (10 - (sum % 10)) % 10

                // Step 3: Append check digit to get the full EAN-13
                val ean13 = input + checkDigit.toString()
                BarcodeImageGenerator.generateImage(ean13, type)
            } else {
                BarcodeImageGenerator.generateImage(content, type)
            }
        }

        fun unsupportedAlgorithmMessage(
            algorithm: com.nimbusds.jose.Algorithm,
            options: Collection<*>
        ): String =
            buildString {
                append("Unsupported JWS algorithm ")
                append(algorithm)
                append(", must be ")
                // With options A, B, C the text ends "must be A, B or C"; two give "A or B", one
                // gives "A", and none leave it ending in "must be ".
                val items = options.toTypedArray()
                // entries joined by ", " with " or " before the last one
                for (i in items.indices) {
                    if (i != 0) {
                        if (i < items.size - 1) {
                            append(", ")
                        } else if (i == items.size - 1) {
                            append(" or ")
                        }
                    }
                    // A null option makes the !! throw NullPointerException.
                    append(items[i]!!.toString())
                }
            }
    }
}
