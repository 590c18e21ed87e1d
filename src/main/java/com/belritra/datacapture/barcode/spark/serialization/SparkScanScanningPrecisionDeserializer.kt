/*
 * Maps "default" or "accurate" to SparkScanScanningPrecision, the inverse of
 * SparkScanScanningPrecisionSerializer.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningPrecision

internal object SparkScanScanningPrecisionDeserializer {
    @JvmStatic
    fun fromJson(json: String): SparkScanScanningPrecision {
        // Comparison is exact, so "Accurate" throws IllegalArgumentException. "default" here
        // yields a different enum than in SparkScanPreviewBehaviorDeserializer.
        return when (json) {
            "default" -> SparkScanScanningPrecision.DEFAULT
            "accurate" -> SparkScanScanningPrecision.ACCURATE
            else -> throw IllegalArgumentException("No match found for $json")
        }
    }
}
