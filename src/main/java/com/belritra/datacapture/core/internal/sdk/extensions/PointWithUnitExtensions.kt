/*
 * Converts a unit-tagged point to pixels, each axis using its own scale dimension and the shared
 * pixel factor.
 */
package com.belritra.datacapture.core.internal.sdk.extensions

import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.common.geometry.Size2

fun PointWithUnit.toPixels(scale: Size2, pixelFactor: Float): Point {
    val xInPixels = x.toPixels(scale.width, pixelFactor)
    val yInPixels = y.toPixels(scale.height, pixelFactor)
    return Point(xInPixels, yInPixels)
}
