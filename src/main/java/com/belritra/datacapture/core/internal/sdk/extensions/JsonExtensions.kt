/*
 * Reads a bitmap stored under a key, trying a plain base64 string first, then an object whose type
 * selects base64 data or a resource name.
 */
package com.belritra.datacapture.core.internal.sdk.extensions

import android.graphics.Bitmap
import com.belritra.datacapture.core.json.JsonValue

fun JsonValue?.bitmapByKey(key: String): Bitmap? {
    if (this == null) {
        return null
    }
    // Any failure or undecodable string is ignored, so the object form below is tried next.
    runCatching {
        getByKeyAsNullableString(key = key, default = "")
    }.getOrNull()?.let { base64 ->
        base64.bitmapFromBase64()?.let {
            return it
        }
    }
    return runCatching {
        getByKeyAsObject(key = key, default = null)?.run {
            getByKeyAsNullableString(key = "type", default = null)?.let { type ->
                when (type) {
                    "base64" -> getByKeyAsString(key = "data", default = "").bitmapFromBase64()
                    "resource" -> getByKeyAsString(key = "name", default = "")
                        .bitmapFromResourceName()
                    else -> null
                }
            }
        }
    }.getOrNull()
}
