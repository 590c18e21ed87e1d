/*
 * Sizes the barcode-scanner cutout from dimension resources, with a corner radius and a ratio of
 * 0.638 between its height and width.
 */
package at.calnoren.gui.activity.card.createedit.scanoverlay

import android.content.Context
import android.util.AttributeSet
import at.calnoren.mobilepocket.DimenResources

class BarcodeScannerOverlay(context: Context, attrs: AttributeSet?) :
    CardScanOverlayView(context, attrs) {

    override val horizontalMargin: Float =
        context.resources.getDimension(DimenResources.bss_barcode_scanner_card_margin)
    /**
     * An inner width of 1000 px gives a cutout 638 px tall.
     */
    override val cardRatio: Float = 0.638f
    override var radius: Float =
        context.resources.getDimension(DimenResources.bss_barcode_scanner_card_radius)
}
