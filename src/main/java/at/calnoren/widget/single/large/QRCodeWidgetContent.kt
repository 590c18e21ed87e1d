/*
 * Splits the enclosing row into two weighted parts separated by a 12 dp spacer. The left column
 * shows QrCodeColumnContent built from the image, text and model. The right box shows the QR code
 * from the given bytes, aligned at top centre.
 */
package at.calnoren.widget.single.large

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.width
import at.calnoren.common.image.ImageSource
import at.calnoren.widget.model.WidgetModel
import at.calnoren.widget.ui.utils.QRCodeComposable

@Composable
fun RowScope.QRCodeWidgetContent(
    modifier: GlanceModifier,
    image: ImageSource.CatalogElementImage,
    text: String,
    model: WidgetModel,
    qrCode: ByteArray?,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .defaultWeight(),
        verticalAlignment = Alignment.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        with(QrCodeColumnContent(modifier, image, text, model)) { Content() }
    }
    Spacer(modifier.width(12.dp))
    Box(
        contentAlignment = Alignment.TopCenter,
        modifier = modifier
            .defaultWeight()
    ) {
        // qrCode may be null, and QRCodeComposable decides what is drawn in that case.
        QRCodeComposable(qrCode)
    }
}
