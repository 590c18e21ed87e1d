/*
 * Launches a NfcRemovalLaunch coroutine for the onboarded card, then tells the bridge that NFC
 * onboarding failed.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;
import at.privatra.sdk.token.BCCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.f1;

public final class NfcOnboardingFailedAction implements Function0 {
    public final NativeJsBridge bridge;
    public final NfcHandler nfcHandler;
    public final BCCard onboardedCard;

    public NfcOnboardingFailedAction(NativeJsBridge nativeJsBridge, NfcHandler nfcHandler2, BCCard bCCard) {
        this.bridge = nativeJsBridge;
        this.nfcHandler = nfcHandler2;
        this.onboardedCard = bCCard;
    }

    @Override
    public final Object invoke() {
        NfcRemovalLaunch nfcRemovalLaunch = new NfcRemovalLaunch(this.nfcHandler, this.onboardedCard, null);
        // The launch does not block, so nfcOnboardingFailed is sent right away and may run before
        // the removal has finished.
        kotlinx.coroutines.g.c(f1.a, null, null, nfcRemovalLaunch, 3);
        NativeJsBridge.Companion.nfcOnboardingFailed(this.bridge.getBridge());
        return Unit.INSTANCE;
    }
}
