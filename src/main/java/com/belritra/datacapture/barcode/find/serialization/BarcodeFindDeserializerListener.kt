/*
 * Declares optional callbacks for a BarcodeFindDeserializer, covering a BarcodeFind mode and its
 * BarcodeFindSettings; every method has an empty default body, so an implementation overrides only
 * the hooks it needs.
 */
package com.belritra.datacapture.barcode.find.serialization

import com.belritra.datacapture.barcode.find.capture.BarcodeFind
import com.belritra.datacapture.barcode.find.capture.BarcodeFindSettings
import com.belritra.datacapture.core.json.JsonValue

interface BarcodeFindDeserializerListener {

    /**
     * Receives the deserializer, the mode object and the JSON being applied to it.
     */
    fun onModeDeserializationStarted(
        deserializer: BarcodeFindDeserializer,
        mode: BarcodeFind,
        json: JsonValue
    ) {
    }

    fun onModeDeserializationFinished(
        deserializer: BarcodeFindDeserializer,
        mode: BarcodeFind,
        json: JsonValue
    ) {
    }

    /**
     * These settings hooks mirror the mode hooks but pass the settings object instead of the mode.
     */
    fun onSettingsDeserializationStarted(
        deserializer: BarcodeFindDeserializer,
        settings: BarcodeFindSettings,
        json: JsonValue
    ) {
    }

    fun onSettingsDeserializationFinished(
        deserializer: BarcodeFindDeserializer,
        settings: BarcodeFindSettings,
        json: JsonValue
    ) {
    }
}
