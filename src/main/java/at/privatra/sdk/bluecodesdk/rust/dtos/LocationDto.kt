/*
 * Converts an Android Location into a SetLocationDto, passing latitude and longitude through
 * unchanged.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import android.location.Location

fun Location.toDto(): SetLocationDto {
    // Accuracy in metres is divided by 111111 as a Double, so 50 m becomes about 0.00045.
    return SetLocationDto(latitude, longitude, accuracy.toDouble() / 111_111)
}
