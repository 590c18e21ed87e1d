/*
 * Picks one of four zero-argument actions by kind. Three of them wrap their target, a scan
 * fragment, a scan-to-collect activity or an insurance details fragment, into Koin parameters for
 * injection. Kind 1 tells the native bridge that an NFC payment was cancelled.
 */
package at.privatra.sdk.bluecodesdk.features.scan;

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;
import at.calnoren.gui.activity.card.detail.scan2collect.Scan2CollectActivity;
import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsFragment;

import org.koin.core.parameter.ParametersHolderKt;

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
                return ParametersHolderKt.parametersOf((BCUiScanFragmentImpl) obj);
            case 1:
                NativeJsBridge.Companion.didCancelNfcPayment(((NativeJsBridge) obj).getBridge());
                return Unit.INSTANCE;
            case 2:
                Scan2CollectActivity scan2CollectActivity = (Scan2CollectActivity) obj;
                return ParametersHolderKt.parametersOf(scan2CollectActivity);
            // Every kind other than 0, 1 or 2 treats the target as an InsuranceDetailsFragment.
            default:
                return ParametersHolderKt.parametersOf((InsuranceDetailsFragment) obj);
        }
    }
}
