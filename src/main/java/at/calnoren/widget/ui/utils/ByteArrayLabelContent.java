/*
 * Replays a BarcodeComposable call with the captured byte array when Compose restarts its scope.
 * Only the reference is stored, so the replay sees the array's current contents.
 */
package at.calnoren.widget.ui.utils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ByteArrayLabelContent implements Function2 {
    public final byte[] data;
    public final int changed;

    public ByteArrayLabelContent(byte[] data, int changed) {
        this.data = data;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // Bit 1 forces the barcode call to run again; the runtime's own flag argument is ignored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ComposableUtilKt.BarcodeComposable(this.data, composer, flags);
        return Unit.INSTANCE;
    }
}
