/*
 * Writes each SparkScanScanningBehavior as the lowercase string that its deserializer reads back.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningBehavior

internal object SparkScanScanningBehaviorSerializer {
    @JvmStatic
    fun toJson(scanningBehavior: SparkScanScanningBehavior): String {
        // No else branch, so a new constant breaks compilation until it is given a string here.
        return when (scanningBehavior) {
            SparkScanScanningBehavior.SINGLE -> "single"
            SparkScanScanningBehavior.CONTINUOUS -> "continuous"
        }
    }
}
