/*
 * Sizes the scan-to-collect cutout from dimension resources: a square hole with a corner radius
 * taken from resources.
 */
package at.calnoren.gui.activity.card.createedit.scanoverlay

import android.content.Context
import android.util.AttributeSet
import at.calnoren.mobilepocket.DimenResources

class Scan2CollectOverlay(context: Context, attrs: AttributeSet?) :
    CardScanOverlayView(context, attrs) {

    override val horizontalMargin: Float =
        context.resources.getDimension(DimenResources.scan2collect_scanview_horizontal_margin)
    /**
     * Ratio 1 makes the hole exactly as tall as its inner width.
     */
    override val cardRatio: Float = 1f
    override var radius: Float =
        context.resources.getDimension(DimenResources.scan2collect_scanview_radius)
}
