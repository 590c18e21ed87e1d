/*
 * Writes each SparkScanPreviewBehavior as the string its deserializer accepts.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanPreviewBehavior

internal object SparkScanPreviewBehaviorSerializer {
    @JvmStatic
    fun toJson(scanningPrecision: SparkScanPreviewBehavior): String {
        // The when is exhaustive with no else, so adding a constant forces a matching string here
        // before the code compiles.
        return when (scanningPrecision) {
            SparkScanPreviewBehavior.DEFAULT -> "default"
            SparkScanPreviewBehavior.PERSISTENT -> "persistent"
        }
    }
}
