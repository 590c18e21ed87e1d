/*
 * Navigation request that carries one barcode image as its payload, passed to
 * NavigationPresenter.navigate like the other NavigationRequest2 subtypes.
 */
package at.calnoren.presentation.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.mpccore.barcode.MPCBarcodeImage;

@StabilityInferred(parameters = 0)
public final class BarcodeNavigationRequest extends NavigationRequest2 {

    public final MPCBarcodeImage barcodeImage;

    public BarcodeNavigationRequest(MPCBarcodeImage barcodeImage) {
        this.barcodeImage = barcodeImage;
    }
}
