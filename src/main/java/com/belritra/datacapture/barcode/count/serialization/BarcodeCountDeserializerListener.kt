/*
 * Defines optional hooks around deserializing a BarcodeCount mode, its BarcodeCountSettings and
 * its BarcodeCountBasicOverlay from JSON, with one Started and one Finished hook for each of the
 * three. Every hook receives the BarcodeCountDeserializer, the target object and its JsonValue.
 * All bodies are empty defaults, so an implementation overrides only the hooks it needs.
 */
package com.belritra.datacapture.barcode.count.serialization

import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.capture.BarcodeCountSettings
import com.belritra.datacapture.barcode.count.internal.module.serialization.NativeBarcodeCountDeserializerListener
import com.belritra.datacapture.barcode.count.ui.overlay.BarcodeCountBasicOverlay
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

@ProxyReversedAdapter(
    owner = BarcodeCountDeserializer::class,
    value = NativeBarcodeCountDeserializerListener::class
)
interface BarcodeCountDeserializerListener {

    @ProxyFunction
    fun onModeDeserializationStarted(
        deserializer: BarcodeCountDeserializer,
        mode: BarcodeCount,
        json: JsonValue
    ) {
    }

    @ProxyFunction
    fun onModeDeserializationFinished(
        deserializer: BarcodeCountDeserializer,
        mode: BarcodeCount,
        json: JsonValue
    ) {
    }

    /**
     * The settings hooks take the same three-argument shape as the mode hooks.
     */
    @ProxyFunction
    fun onSettingsDeserializationStarted(
        deserializer: BarcodeCountDeserializer,
        settings: BarcodeCountSettings,
        json: JsonValue
    ) {
    }

    @ProxyFunction
    fun onSettingsDeserializationFinished(
        deserializer: BarcodeCountDeserializer,
        settings: BarcodeCountSettings,
        json: JsonValue
    ) {
    }

    @ProxyFunction
    fun onBasicOverlayDeserializationStarted(
        deserializer: BarcodeCountDeserializer,
        overlay: BarcodeCountBasicOverlay,
        json: JsonValue
    ) {
    }

    /**
     * Like every hook here, nothing happens unless it is overridden.
     */
    @ProxyFunction
    fun onBasicOverlayDeserializationFinished(
        deserializer: BarcodeCountDeserializer,
        overlay: BarcodeCountBasicOverlay,
        json: JsonValue
    ) {
    }
}
