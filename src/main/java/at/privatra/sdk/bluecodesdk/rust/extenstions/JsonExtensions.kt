/*
 * Converts between JSON and objects with Gson, building a new Gson on every call. Lists are
 * wrapped in NativeJsBridgeArrayWrapperDto when serialized and, by default, unwrapped from its
 * data field when parsed, so both directions use the same envelope. Parsing can optionally map
 * lower_case_with_underscores keys to field names.
 */
package at.privatra.sdk.bluecodesdk.rust.extenstions

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeJsBridgeArrayWrapperDto
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

fun List<Any?>.toJson(): String {
    // A list is sent as a wrapper object around the list rather than as a bare JSON array.
    val wrappedList = NativeJsBridgeArrayWrapperDto(this)
    return Gson().toJson(wrappedList)
}
/**
 * Overload choice depends on the static type: a value typed as List goes through the wrapper
 * above, while a list held as Any is serialized directly as a bare array.
 */
fun Any.toJson(): String = Gson().toJson(this)

fun <T> String.fromJsonToArray(clazz: Class<T>, lowerCaseWithUnderscores: Boolean = false, unwrap: Boolean = true): List<T> {
    val builder = GsonBuilder()
    if (lowerCaseWithUnderscores) {
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    }
    // The type is built at runtime because generic erasure would otherwise lose the element class
    // clazz.
    val listType = TypeToken.getParameterized(List::class.java, clazz).type
    val arrayJson = if (unwrap) {
        // The wrapper's data is serialized back to a JSON string and then parsed a second time as
        // the typed list. A missing or null data gives null here.
        this.fromJsonToClass(NativeJsBridgeArrayWrapperDto::class.java, lowerCaseWithUnderscores).data?.toJson()
    } else {
        this
    }
    // A blank input with unwrap false, or a missing data field, returns an empty list instead of
    // calling Gson.
    return if (arrayJson.isNullOrBlank()) {
        emptyList()
    } else {
        builder.create().fromJson(arrayJson, listType)
    }
}

fun <T> String.fromJsonToClass(clazz: Class<T>, lowerCaseWithUnderscores: Boolean = false): T {
    val builder = GsonBuilder()
    if (lowerCaseWithUnderscores) {
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    }
    return builder.create().fromJson(this, clazz)
}

/**
 * Tries to parse the json input to a single instance of the given type, and returns null if the input is not
 * parsable into the requested type.
 */
@Suppress("TooGenericExceptionCaught")
fun <T> String.tryFromJsonToClass(clazz: Class<T>, lowerCaseWithUnderscores: Boolean = false): T? {
    val builder = GsonBuilder()
    if (lowerCaseWithUnderscores) {
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    }

    // Any parse failure, such as malformed JSON or mismatched types, returns null instead of
    // throwing.
    return try {
        builder.create().fromJson(this, clazz)
    } catch (e: Exception) {
        null
    }
}
