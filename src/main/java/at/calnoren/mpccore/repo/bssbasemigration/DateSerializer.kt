/*
 * Serializes Date as a string in the shared DateFormatter pattern. Reading first tries that
 * pattern, after turning a Z zone into +0000, and then falls back to epoch milliseconds. Writing
 * always produces the pattern form, so written values are read back by the first route.
 */
package at.calnoren.mpccore.repo.bssbasemigration

import co.touchlab.kermit.Logger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.text.ParseException
import java.util.Date

object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    @Suppress("DEPRECATION")
    override fun deserialize(decoder: Decoder): Date {
        val formatter = DateFormatter.getInstance()

        val dateStr: String? = decoder.decodeString()

        var date: Date? = null
        if (dateStr != null) {
            try {
                // Example: T10:15:30.000Z becomes T10:15:30.000+0000, which the pattern's Z letter
                // parses; the replacement ignores case and changes every z in the string.
                date = formatter.formatter.parse(dateStr.replace("Z", "+0000", ignoreCase = true))
            } catch (e: Exception) {
                try {
                    // Numeric fallback: "1000" becomes one second after the epoch.
                    date = Date(dateStr.toLong())
                } catch (e1: Exception) {
                    Logger.e("string $dateStr not parsable")
                }
            }
        }

        // If neither parse succeeds, the failure is only logged, and this !! then throws
        // NullPointerException.
        return date!!
    }

    override fun serialize(encoder: Encoder, value: Date) {
        val formatter = DateFormatter.getInstance()

        var dateStr: String? = null
        try {
            dateStr = formatter.formatter.format(value)
        } catch (e: ParseException) {
            Logger.e("Error while formatting date", e)
        }

        if (dateStr != null) {
            encoder.encodeString(dateStr)
        }
    }
}
