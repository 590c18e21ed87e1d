/*
 * Adds component-wise vector arithmetic to Point.
 */
package com.belritra.datacapture.core.internal.sdk.extensions

import com.belritra.datacapture.core.common.geometry.Point

operator fun Point.plus(other: Point): Point = Point((x + other.x), (y + other.y))
operator fun Point.minus(other: Point): Point = Point((x - other.x), (y - other.y))
operator fun Point.times(multiple: Float): Point = Point((x * multiple), y * multiple)

/**
 * Returns the point's dot product with itself, its squared length: (3, 4) gives 25.
 */
fun Point.dotProductSquared() = (x * x) + (y * y)
