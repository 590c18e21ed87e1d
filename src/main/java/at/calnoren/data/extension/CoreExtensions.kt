/*
 * Collects small helpers: error handling for flow collectors, a Koin context setup, charset
 * encoding, a lenient %s formatter, null-aware equality and accessors on catalog elements.
 * lenientFormat first turns every argument into a string and then fills placeholders from left to
 * right. The catalog helpers branch only on MPCCard and MPCInsurance, and the when expressions
 * compile without an else branch.
 */
package at.calnoren.data.extension

import android.content.Context

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance

import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.flow.FlowCollector

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

// Runs catcher with the given cause; if it fails, the original cause is added to the failure before rethrowing.
suspend fun FlowCollector<Any?>.collectCatching(
    catcher: suspend FlowCollector<Any?>.(Throwable?) -> Unit,
    cause: Throwable?
) {
    try {
        catcher(cause)
    }
    catch (t: Throwable) {
        // Skipped when there is no cause or catcher rethrew the very cause it got, so a
        // throwable never suppresses itself.
        if (cause != null && cause !== t){
            t.addSuppressed(cause)
        }
        throw t

    }
}
fun KoinApplication.declareAndroidContext(androidContext: Context) {
    androidContext(androidContext)
}

/**
 * Strings go through toByteArray with this encoder's charset, taking a substring only for a
 * partial range, so this encoder's own state and error settings apply only to other CharSequence
 * types.
 */
fun CharsetEncoder.encodeToBytes(
    input: CharSequence,
    startIndex: Int,
    endIndex: Int,
): ByteArray {
    if (input is String) {
        if (startIndex == 0 && endIndex == input.length) {
            return input.toByteArray(charset())
        }
        return input.substring(startIndex, endIndex).toByteArray(charset())
    }

    val encoded = encode(CharBuffer.wrap(input, startIndex, endIndex))
    // The backing array is only reused when it holds exactly the encoded bytes
    return (if (encoded.hasArray() && encoded.arrayOffset() == 0) {
        // If encode returns a buffer whose array is larger than its content, the bytes are copied
        // into a new array of exactly remaining() size.
        encoded.array().takeIf { it.size == encoded.remaining() }
    } else null) ?: ByteArray(encoded.remaining()).also { encoded.get(it) }
}

fun Charset.charsetName(): String {
    return name()
}

fun <E : Enum<E>> enumEntries(entries: Array<E>): List<E> {
    return entries.asList()
}

// Replaces each %s in the template with the next argument; arguments left over are appended in square brackets.
fun lenientFormat(template: String, vararg args: Any?): String {
    // The argument array is overwritten in place with the string form of each argument.
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    var argIndex = 0
    for (i in values.indices) {
        val arg = values[i]
        values[i] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                // If toString throws, the argument is shown as "<ClassName@hexHash threw
                // ExceptionName>" and a warning is logged.
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                StringBuilder("<").append(objectToString).append(" threw ").append(e.javaClass.name).append(">").toString()
            }
        }
    }
    // Capacity guesses about 16 characters per argument.
    val builder = StringBuilder(values.size * 16 + template.length)
    var templateStart = 0
    // Example: ("a %s b", 1, 2) gives "a 1 b [2]"; ("%s and %s", 1) gives "1 and %s", because
    // unused placeholders stay as they are.
    while (argIndex < values.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[argIndex])
        // Skips the two characters of "%s".
        templateStart = placeholderStart + 2
        argIndex++
    }
    builder.append(template, templateStart, template.length)
    if (argIndex < values.size) {
        builder.append(" [")
        builder.append(values[argIndex])
        for (i in argIndex + 1 until values.size) {
            builder.append(", ")
            builder.append(values[i])
        }
        builder.append(']')
    }
    return builder.toString()
}


/**
 * True when both are the same reference, which includes both being null, or when this is non-null
 * and equals other.
 */
fun Any?.equalsNullable(other: Any?) : Boolean {
    return if (this !== other && (this == null || this != other)) {
        false
    } else {
        true
    }
}

/**
 * Insurances always count as having no custom front image.
 */
fun MPCCatalogElement.hasNoCustomFrontImage(): Boolean {
    return when (this) {
        is MPCCard -> customFrontImage == null
        is MPCInsurance -> true
    }
}
fun MPCCatalogElement.hasItemInfo() = itemInfoList.isNotEmpty()
/**
 * Only a null or empty custom hotline falls back to the type's hotline; a whitespace-only one is
 * returned as it is.
 */
fun MPCInsurance.serviceHotlineOf(): String? =
    if (!customServiceHotline.isNullOrEmpty()) customServiceHotline else insuranceType.serviceHotline
/**
 * Returns the public id of the element's type, not of the element.
 */
fun MPCCatalogElement.publicIdOf() = when (this) {
    is MPCCard -> cardType.publicId
    is MPCInsurance -> insuranceType.publicId
}
