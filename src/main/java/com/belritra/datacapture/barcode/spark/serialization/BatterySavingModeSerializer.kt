/*
 * Writes each BatterySavingMode constant as the lowercase string that
 * BatterySavingModeDeserializer reads back.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.core.source.BatterySavingMode

internal object BatterySavingModeSerializer {
    @JvmStatic
    fun toJson(batterySavingMode: BatterySavingMode): String {
        // The when has no else branch, so a new BatterySavingMode constant makes this fail to
        // compile until it gets a string.
        return when (batterySavingMode) {
            BatterySavingMode.ON -> "on"
            BatterySavingMode.OFF -> "off"
            BatterySavingMode.AUTO -> "auto"
        }
    }
}
