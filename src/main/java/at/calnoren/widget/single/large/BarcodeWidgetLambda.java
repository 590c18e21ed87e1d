/*
 * Composable content block that draws the captured barcode bytes through BarcodeComposable,
 * skipping work when Compose reports no change.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import at.calnoren.widget.ui.utils.ComposableUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BarcodeWidgetLambda implements Function2 {
    public final byte[] barcode;

    public BarcodeWidgetLambda(byte[] barcode) {
        this.barcode = barcode;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        // Changed 2 with skipping allowed jumps to the group end, while changed 0 or 1 always
        // draws, since their low two bits are not 2.
        if (((changed & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(338605443, changed, -1,
                        "at.calnoren.widget.single.large.BarcodeWidget.<anonymous>.<anonymous> (LargeSingleCatalogElement.kt:162)");
            }
            // Flags 0 give BarcodeComposable no change information about the array.
            ComposableUtilKt.BarcodeComposable(barcode, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
