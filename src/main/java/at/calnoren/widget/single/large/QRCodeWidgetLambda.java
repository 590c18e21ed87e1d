/*
 * Composable content block that draws the captured QR code bytes with QRCodeComposable, passing
 * flags 0. It jumps to the group end when Compose reports no change and skipping is allowed.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import at.calnoren.widget.ui.utils.ComposableUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class QRCodeWidgetLambda implements Function2 {
    public final byte[] qrCode;

    public QRCodeWidgetLambda(byte[] qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        // Changed 2 or 6 with a skipping composer skips, while changed 0, 1 or 3 always draws.
        if (((changed & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(214639191, changed, -1,
                        "at.calnoren.widget.single.large.QRCodeWidget.<anonymous>.<anonymous> (LargeSingleCatalogElement.kt:113)");
            }
            ComposableUtilKt.QRCodeComposable(qrCode, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
