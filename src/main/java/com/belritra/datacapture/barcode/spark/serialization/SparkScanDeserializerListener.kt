/*
 * Declares paired started and finished callbacks for SparkScan and SparkScanSettings. Each
 * callback receives the SparkScanDeserializer, the object involved and the JsonValue it relates
 * to.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.capture.SparkScan
import com.belritra.datacapture.barcode.spark.capture.SparkScanSettings
import com.belritra.datacapture.core.json.JsonValue

/**
 * Every method has an empty default body, so an implementer overrides only the events it needs and
 * the rest do nothing.
 */
interface SparkScanDeserializerListener {
    fun onModeDeserializationStarted(
        deserializer: SparkScanDeserializer,
        mode: SparkScan,
        json: JsonValue
    ) {
    }

    /**
     * The finished callback gets the same three kinds of arguments as its started counterpart.
     */
    fun onModeDeserializationFinished(
        deserializer: SparkScanDeserializer,
        mode: SparkScan,
        json: JsonValue
    ) {
    }

    fun onSettingsDeserializationStarted(
        deserializer: SparkScanDeserializer,
        settings: SparkScanSettings,
        json: JsonValue
    ) {
    }

    fun onSettingsDeserializationFinished(
        deserializer: SparkScanDeserializer,
        settings: SparkScanSettings,
        json: JsonValue
    ) {
    }
}
