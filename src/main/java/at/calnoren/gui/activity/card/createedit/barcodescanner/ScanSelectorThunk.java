/*
 * Function0 whose selector picks both what target is cast to and what is returned. Selector 0
 * passes an MPScanActivity to m.c. Selector 1 builds an m0 from the okio.e held by the Lazy in an
 * o0's f field. Every other value hands target, cast to an Object array, to e.c.
 */
package at.calnoren.gui.activity.card.createedit.barcodescanner;

import com.squareup.wire.m0;
import com.squareup.wire.o0;

import coil.util.m;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class ScanSelectorThunk implements Function0 {
    public final int selector;
    public final Object target;

    public ScanSelectorThunk(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.selector;
        Object obj = this.target;
        switch (i) {
            case 0:
                {
                    // Ensures MPScanActivity is initialized.
                    int stable = MPScanActivity.$stable;
                    return m.c((MPScanActivity) obj);
                }
            case 1:
                {
                    o0 source = (o0) obj;
                    // getValue() runs the Lazy's initializer if it has not run yet, so this branch
                    // may create the okio.e.
                    return new m0((okio.e) ((Lazy) source.f).getValue());
                }
            default:
                return com.dynatrace.android.useraction.e.c((Object[]) obj);
        }
    }
}
