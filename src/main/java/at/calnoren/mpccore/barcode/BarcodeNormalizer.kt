/*
 * Rewrites content per barcode type so that the encoder receives the form it expects. Bad lengths
 * or a wrong EAN-13 check digit throw `IllegalArgumentException`, and any type not listed passes
 * through unchanged.
 */
package at.calnoren.mpccore.barcode

import at.calnoren.mpccore.barcode.gs1.Gs1LambdaFunction
import at.calnoren.mpccore.barcode.gs1.Gs1Parser
import at.calnoren.mpccore.barcode.gs1.InvalidGs1Data
import at.calnoren.mpccore.repo.models.MPCBarcodeType

// Summary: Normalizes the barcode content before encoding. UPC and EAN content loses its check digit (EAN-13 after
//   validating it), Codabar gets guard characters, Code 39 is upper-cased and GS1 data is rewritten.
object BarcodeNormalizer {
    val guardChars = setOf('A', 'B', 'C', 'D')

    fun normalizeContent(content: String, type: MPCBarcodeType): String {
        return when (type) {
            // Only the length is checked: with 12 characters the last one is dropped as the check
            // digit, and the characters themselves are not validated.
            MPCBarcodeType.UPC_A -> when (content.length) {
                12 -> content.dropLast(1)
                11 -> content
                else -> throw IllegalArgumentException("Invalid UPC-A content: $content")
            }

            MPCBarcodeType.EAN_8 -> when (content.length) {
                8 -> content.dropLast(1)
                7 -> content
                else -> throw IllegalArgumentException("Invalid EAN-8 content: $content")
            }

            MPCBarcodeType.EAN_13 -> when {
                content.length == 13 && content.all { it.isDigit() } -> {
                    val checkCharacter = content.last()
                    val contentWithoutCheckCharacter = content.dropLast(1)
                    // Weights 1 and 3 alternate from the left over the first 12 digits, and the
                    // outer `% 10` turns a sum ending in 0 into a check digit of 0 instead of 10.
                    // For example, 400638133393 sums to 89, which gives a check digit of 1, so
                    // 4006381333931 is accepted.
                    val contentWithoutCheckCharacterCheck = contentWithoutCheckCharacter
                        .mapIndexed { index, char ->
                            char.toString().toInt() * if (index % 2 == 0) 1 else 3
                        }
                        .sum()
                        .let { (10 - (it % 10)) % 10 }
                        .let { it == checkCharacter.toString().toIntOrNull() }

                    if (contentWithoutCheckCharacterCheck) {
                        contentWithoutCheckCharacter
                    } else {
                        throw IllegalArgumentException("Invalid EAN-13 content: $content")
                    }
                }

                else -> throw IllegalArgumentException("Invalid EAN-13 content: $content")
            }

            MPCBarcodeType.CODE_39 -> content.uppercase()

            MPCBarcodeType.CODABAR -> {
                // Codabar content must have guard characters at the beginning and the end
                var trimmed = content
                // Empty content makes `first()` throw `NoSuchElementException`, which
                // `generateImage` wraps. Each end gets an `A` only if it lacks a guard, so 123
                // becomes A123A while B123 becomes B123A.
                if (trimmed.first() !in guardChars) trimmed = "A$trimmed"
                if (trimmed.last() !in guardChars) trimmed = "${trimmed}A"
                trimmed
            }

            MPCBarcodeType.GS1_DATABAR_EXPANDED -> {
                val parser = Gs1Parser()
                // Each parsed element is turned into text by `Gs1LambdaFunction(0)` and the
                // results are joined. If parsing throws `InvalidGs1Data`, the raw content is used
                // instead.
                val gs1 = try {
                    parser.parse(content).joinToString("") { Gs1LambdaFunction(0).invoke(it) as CharSequence }
                } catch (e: InvalidGs1Data) {
                    content
                }
                // Round brackets around application identifiers become square brackets
                gs1.replace("(", "[").replace(")", "]")
            }

            else -> content
        }
    }
}
