/*
 * Writes each SparkScanScanningPrecision as the lowercase string that its deserializer accepts.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningPrecision

internal object SparkScanScanningPrecisionSerializer {
    @JvmStatic
    fun toJson(scanningPrecision: SparkScanScanningPrecision): String {
        // Exhaustive over the enum without else, so every constant must have a string for this to
        // compile.
        return when (scanningPrecision) {
            SparkScanScanningPrecision.DEFAULT -> "default"
            SparkScanScanningPrecision.ACCURATE -> "accurate"
        }
    }
}
