/*
 * Wraps a native property in the EngineProperty variant matching its type; any other type yields
 * null.
 */
package com.belritra.datacapture.core.internal.sdk.engine

fun NativeProperty.toEngineProperty() = when (type) {
    NativePropertyType.INT -> EngineProperty.DataInt(this)
    NativePropertyType.FLOAT -> EngineProperty.DataFloat(this)
    NativePropertyType.STRING -> EngineProperty.DataString(this)
    NativePropertyType.BOOL -> EngineProperty.DataBool(this)
    else -> null
}
