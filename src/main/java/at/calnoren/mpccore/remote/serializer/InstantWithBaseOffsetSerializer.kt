package at.calnoren.mpccore.remote.serializer

import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object InstantWithBaseOffsetSerializer : KSerializer<Instant> {
    public override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("InstantWithBaseOffset", PrimitiveKind.STRING)

    public override fun serialize(encoder: Encoder, value: Instant) {
        // Written with millisecond precision
        encoder.encodeString(Instant.fromEpochMilliseconds(value.toEpochMilliseconds()).toString())
    }

    public override fun deserialize(decoder: Decoder): Instant {
        var isoString = decoder.decodeString()
        return try {
            Instant.parse(isoString)
        } catch (e: Exception) {
            // Offset may be written without colons (e.g. "+0100").
            // Find where the trailing run of digits starts by walking back from the end of the string.
            var bigBoyAlsoKnownAsIndex = isoString.length

            // Stops at the first non-digit from the end or at the start of the string. This index
            // marks where the offset digits begin.
            while (bigBoyAlsoKnownAsIndex > 0 && isoString[bigBoyAlsoKnownAsIndex - 1].isDigit()) {
                bigBoyAlsoKnownAsIndex--
            }

            // Two digits or fewer: nothing to split, parse as is
            if ((isoString.length - bigBoyAlsoKnownAsIndex) <= 2) return Instant.parse(isoString)

            // Insert a colon before every further pair of digits
            var str = isoString.substring(0, bigBoyAlsoKnownAsIndex + 2)
            // Rewrites the trailing digits in pairs, e.g. "2024-01-01T10:00:00+0100" becomes
            // "...+01:00". Each pass reads two characters starting at i.
            for (i in bigBoyAlsoKnownAsIndex + 2 until isoString.length step 2) {
                val newStr = isoString.substring(i, i + 2)
                str += ":$newStr"
            }
            isoString = str

            // If the rewritten string still fails to parse, the exception reaches the caller.
            Instant.parse(isoString)
        }
    }
}
