/*
 * Converts between JSON text and the token models with Gson, and reads single fields from org.json
 * objects. Every Gson call goes through createGson, which sets the date pattern and drops fields
 * marked @Exclude when writing. Those fields are still read when parsing. The parse helpers wrap
 * any failure in TokenWrapperException. The array and map readers return an empty collection for a
 * null string instead of throwing.
 */
package at.privatra.sdk.token

import at.privatra.sdk.core.BCDateTimeUtil
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.LinkedList

/**
 * Any Gson failure, including malformed JSON, surfaces as TokenWrapperException with the original
 * exception as its cause.
 */
@Throws(TokenWrapperException::class)
internal fun <T> String.fromJson(clazz: Class<T>): T = try {
    createGson().fromJson(this, clazz)
} catch (ex: Exception) {
    throw TokenWrapperException("Failed to parse json.", ex)
}

/**
 * Parses a JSON array into a LinkedList. The card and barcode response classes get explicit
 * parameterized list types, and any other class is used as given for the element type.
 */
@Throws(TokenWrapperException::class)
internal fun <T> String?.fromJsonArray(clazz: Class<T>): LinkedList<T> {
    if (this == null) {
        return LinkedList()
    }

    var jsonPayload = this
    try {
        // Card responses may contain nested objects encoded as escaped strings
        if (clazz.isAssignableFrom(BCTokenDtoCardResponse::class.java)) {
            // Unwraps nested objects sent as quoted strings, so the text "{\"id\":1}" becomes
            // {"id":1}. The replacements run over the whole payload, so any string value that
            // starts with { or ends with } also loses its surrounding quotes.
            jsonPayload = jsonPayload.replace("\"{", "{")
                .replace("}\"", "}")
                .replace("\\\"", "\"")
        }

        val collectionType: Type = when {
            clazz.isAssignableFrom(BCTokenDtoCardResponse::class.java) ->
                TypeToken.getParameterized(LinkedList::class.java, BCTokenDtoCardResponse::class.java).type

            clazz.isAssignableFrom(BCTokenDtoBarcodeResponse::class.java) ->
                TypeToken.getParameterized(LinkedList::class.java, BCTokenDtoBarcodeResponse::class.java).type

            else -> {
                TypeToken.getParameterized(LinkedList::class.java, clazz).type
            }
        }

        @Suppress("UNCHECKED_CAST")
        return createGson().fromJson(jsonPayload, TypeToken.get(collectionType)) as LinkedList<T>
    } catch (ex: Exception) {
        throw TokenWrapperException("Failed to parse json array.", ex)
    }
}

@Throws(TokenWrapperException::class)
internal inline fun <reified T : Any> String?.fromJsonMap(): Map<String, T> {
    if (this == null) {
        return emptyMap()
    }

    try {
        @Suppress("UNCHECKED_CAST")
        return createGson().fromJson(this, TypeToken.get(MutableMap::class.java as Type)) as Map<String, T>
    } catch (ex: Exception) {
        throw TokenWrapperException("Failed to parse json array.", ex)
    }
}

/** Fields marked with it are left out when a model is written as JSON. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class Exclude

/** The "actions" array of a card item, or null when there is none. */
internal fun JSONObject.getCardItemActions(): List<BCTokenDtoCardItemAction>? =
    optJSONArray("actions")?.let { array ->
        (0 until array.length()).mapNotNull { BCTokenDtoCardItemAction.fromJson(array.getJSONObject(it).toString()) }
    }

/**
 * Returns null when the key is absent or holds JSON null, and otherwise returns the value read by
 * getString.
 */
internal fun JSONObject.getNullableString(name: String): String? {
    return if (!isNull(name)) {
        getString(name)
    } else {
        null
    }
}

internal inline fun <reified T> T.toJson(): String {

    return createGson().toJson(this)
}

/**
 * Builds a new Gson on every call. Dates are written and read with the short UTC pattern from
 * BCDateTimeUtil.
 */
internal fun createGson(): Gson {
    val gsonBuilder = GsonBuilder()
    val datePattern = BCDateTimeUtil.DATE_FORMAT_SHORT_UTC.toPattern()
    gsonBuilder.setDateFormat(datePattern)
    // Skips fields annotated with @Exclude
    val strategy = object : ExclusionStrategy {
        override fun shouldSkipField(field: FieldAttributes?): Boolean {
            return field?.getAnnotation(Exclude::class.java) != null
        }

        override fun shouldSkipClass(cls: Class<*>?): Boolean {
            return false
        }
    }
    // Registered for serialization only, so @Exclude fields are still filled in when parsing.
    gsonBuilder.addSerializationExclusionStrategy(strategy)
    return gsonBuilder.create()
}
