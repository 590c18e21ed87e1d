/*
 * Wraps a native barcode tracking license record and forwards every read of its licensed
 * symbologies and its JSON form to that wrapped object.
 */
package com.belritra.datacapture.barcode.tracking.capture

import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.tracking.internal.module.capture.NativeBarcodeTrackingLicenseInfo

class BarcodeTrackingLicenseInfo internal constructor(impl: NativeBarcodeTrackingLicenseInfo) {

    private val nativeLicenseInfo: NativeBarcodeTrackingLicenseInfo = impl

    /**
     * The getter queries the native object on each access rather than storing a copy.
     */
    val licensedSymbologies: Set<Symbology>
        get() = nativeLicenseInfo.licensedSymbologies

    fun toJson(): String = nativeLicenseInfo.toJson()
}
