/*
 * Maps the strings "default" and "persistent" to SparkScanPreviewBehavior, mirroring
 * SparkScanPreviewBehaviorSerializer.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanPreviewBehavior

internal object SparkScanPreviewBehaviorDeserializer {
    @JvmStatic
    fun fromJson(json: String): SparkScanPreviewBehavior {
        // "default" is also accepted by SparkScanScanningPrecisionDeserializer, so which enum
        // results depends only on which deserializer is called. Any other string throws
        // IllegalArgumentException.
        return when (json) {
            "default" -> SparkScanPreviewBehavior.DEFAULT
            "persistent" -> SparkScanPreviewBehavior.PERSISTENT
            else -> throw IllegalArgumentException("No match found for $json")
        }
    }
}
