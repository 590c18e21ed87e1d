/*
 * Encodes a card's barcode number and type into an image once, at construction, and exposes it
 * with a loading flag for a barcode screen.
 */
package at.calnoren.gui.activity.card.detail.viewmodels

import androidx.lifecycle.MutableLiveData
import at.calnoren.common.image.ImageHelper
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.barcode.MPCBarcodeImage
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.navigation.NavigationRequest2
import at.calnoren.utils.log.AppLogger

class BarcodeViewModel(navigationRequest: RequestRelay<NavigationRequest2>, card: MPCCard) :
    BaseViewModel() {
    val navigation = navigationRequest
    val barcodeImage = MutableLiveData<MPCBarcodeImage>()
    val loading = MutableLiveData(true)

    init {
        try {
            // A null barcode number or type throws here, and the catch below handles it, so no
            // image is set.
            var barcodeNumber = card.barcodeNumber!!
            var barcodeType = card.barcodeType!!


            // Setting value directly needs the main thread, so this constructor must run there.
            barcodeImage.value = ImageHelper.encodeBarcode(barcodeNumber, barcodeType)
        } catch (e: Exception) {
            AppLogger.error(e)
            // Only the failure path changes loading in this block.
            loading.value = false
        }
    }


}
