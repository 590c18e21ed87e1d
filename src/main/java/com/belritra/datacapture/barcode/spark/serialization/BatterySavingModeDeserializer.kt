/*
 * Turns a lowercase JSON string into its BatterySavingMode constant, reversing what
 * BatterySavingModeSerializer.toJson writes.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.core.source.BatterySavingMode

internal object BatterySavingModeDeserializer {
    @JvmStatic
    fun fromJson(json: String): BatterySavingMode {
        // Matching is exact and case-sensitive, so "On" or " on" falls to the else branch and
        // throws IllegalArgumentException naming the input.
        return when (json) {
            "on" -> BatterySavingMode.ON
            "off" -> BatterySavingMode.OFF
            "auto" -> BatterySavingMode.AUTO
            else -> throw IllegalArgumentException("No match found for $json")
        }
    }
}
