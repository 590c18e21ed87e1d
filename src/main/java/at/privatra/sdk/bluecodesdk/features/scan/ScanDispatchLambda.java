package at.privatra.sdk.bluecodesdk.features.scan;

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;
import at.calnoren.gui.activity.card.detail.scan2collect.Scan2CollectActivity;
import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsFragment;

import coil.util.m;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of several lambda bodies, selected by {@code kind}, on {@code target}.
 */
public final class ScanDispatchLambda implements Function0 {
    public final int kind;
    public final Object target;

    public ScanDispatchLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                BCUiScanFragmentImpl.Companion companion = BCUiScanFragmentImpl.Companion;
                return m.c((BCUiScanFragmentImpl) obj);
            case 1:
                NativeJsBridge.Companion.didCancelNfcPayment(((NativeJsBridge) obj).getBridge());
                return Unit.INSTANCE;
            case 2:
                Scan2CollectActivity scan2CollectActivity = (Scan2CollectActivity) obj;
                int defaultRequestCode = Scan2CollectActivity.defaultRequestCode;
                return m.c(scan2CollectActivity);
            default:
                // Negative kinds also end up here.
                return m.c((InsuranceDetailsFragment) obj);
        }
    }
}
