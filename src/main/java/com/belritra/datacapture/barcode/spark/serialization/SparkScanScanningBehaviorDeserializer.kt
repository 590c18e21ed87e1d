/*
 * Turns "single" or "continuous" into a SparkScanScanningBehavior, reversing
 * SparkScanScanningBehaviorSerializer.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningBehavior

internal object SparkScanScanningBehaviorDeserializer {
    @JvmStatic
    fun fromJson(json: String): SparkScanScanningBehavior {
        // Only these two exact lowercase strings match. Anything else, including an empty string,
        // throws IllegalArgumentException with the input in the message.
        return when (json) {
            "single" -> SparkScanScanningBehavior.SINGLE
            "continuous" -> SparkScanScanningBehavior.CONTINUOUS
            else -> throw IllegalArgumentException("No match found for $json")
        }
    }
}
