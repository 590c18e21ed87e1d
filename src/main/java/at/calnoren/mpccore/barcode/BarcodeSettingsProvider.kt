package at.calnoren.mpccore.barcode

import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.MPCBarcodeType.*

/**
 * Provides the settings for rendering a barcode of the given type.
 * The first two values are used as the horizontal and vertical quiet zones of the symbol.
 */
fun settingsFor(barcodeType: MPCBarcodeType): BarcodeImageConfig = when (barcodeType) {
    // The first value is the horizontal margin added on each side and the second is the vertical
    // one, so 10 and 2 add 20 to the width and 4 to the height.
    CODE_128 -> BarcodeImageConfig(10, 2, 0)
    CODABAR -> BarcodeImageConfig(10, 2, 0)
    CODE_39 -> BarcodeImageConfig(10, 2, 0)
    EAN_8 -> BarcodeImageConfig(7, 2, 0)
    EAN_13 -> BarcodeImageConfig(11, 2, 0)
    INTERLEAVED_2_OF_5 -> BarcodeImageConfig(10, 2, 0)
    UPC_A -> BarcodeImageConfig(11, 2, 0)
    CODE_93 -> BarcodeImageConfig(10, 2, 0)

    // Two-dimensional symbols get equal margins on all four sides.
    QR_CODE -> BarcodeImageConfig(4, 4)
    DATA_MATRIX -> BarcodeImageConfig(4, 4)
    AZTEC_CODE -> BarcodeImageConfig(4, 4)
    PDF417 -> BarcodeImageConfig(2, 2)
    GS1_DATABAR_EXPANDED -> BarcodeImageConfig(0, 3, 0)

    // Never rendered, because renderToPng rejects UNKNOWN.
    UNKNOWN -> BarcodeImageConfig(0, 3, 0)
}
