/*
 * Bundles several unrelated zero-argument actions into one Function0. The kind field, fixed at
 * construction, picks the branch, and the target field supplies the object that branch casts and
 * works on. Kinds 0 and 2 return m.c of a fragment or activity. Kind 1 reports a successful NFC
 * payment through the native bridge. Kind 3 tracks a dismiss event and sends a back navigation.
 * Any other kind starts the splash activity. A target whose type does not match its branch fails
 * with ClassCastException when invoked.
 */
package at.privatra.sdk.bluecodesdk.features.main;

import android.content.Context;
import android.content.Intent;

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;
import at.calnoren.gui.activity.card.createedit.EditCardActivity;
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeViewModel;
import at.calnoren.gui.activity.splash.SplashActivity;
import at.calnoren.mpanalytics.tracking.events.AnalyticsEvent;
import at.calnoren.mpanalytics.tracking.events.AnalyticsEventType;
import at.calnoren.presentation.navigation.NavigateBack;

import coil.util.m;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of several lambda bodies, selected by {@code kind}, on {@code target}.
 */
public final class MainDispatchLambda implements Function0 {
    /**
     * kind must match the runtime type of target. Nothing checks this pairing except the casts in
     * invoke.
     */
    public final int kind;
    public final Object target;

    public MainDispatchLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                MainFragment.Companion companion = MainFragment.Companion;
                return m.c((MainFragment) obj);
            case 1:
                NativeJsBridge.Companion.nfcPaymentSuccessful(((NativeJsBridge) obj).getBridge());
                return Unit.INSTANCE;
            case 2:
                EditCardActivity editCardActivity = (EditCardActivity) obj;
                int stability = EditCardActivity.stability;
                return m.c(editCardActivity);
            case 3:
                EditBarcodeViewModel editBarcodeViewModel = (EditBarcodeViewModel) obj;
                // The dismiss event carries the view model's own analyticsEvent and is tracked
                // before NavigateBack is sent.
                editBarcodeViewModel.repository.track(new AnalyticsEvent(editBarcodeViewModel.analyticsEvent, AnalyticsEventType.Dismiss.INSTANCE));
                editBarcodeViewModel.navigationSink.send(NavigateBack.INSTANCE);
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 to 3 lands here, so the target must be a Context that can
                // start an activity.
                Context context = (Context) obj;
                Intent intent = new Intent(context, SplashActivity.class);
                // New task, clearing the existing back stack
                intent.setFlags(268468224);
                context.startActivity(intent);
                return Unit.INSTANCE;
        }
    }
}
