/*
 * Data-only Event carrying an api value, camera count, exception description and optional extra
 * info.
 */
package com.belritra.datacapture.core.logger

/**
 * Omitted numCameras defaults to -1, and extraInfo to null.
 */
internal data class CameraInfoProviderEvent(
    val api: Int,
    val numCameras: Int = -1,
    val exceptionDescription: String = "",
    val extraInfo: String? = null,
) : Event()
