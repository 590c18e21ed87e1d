/*
 * Function0 with five unrelated actions chosen by kind, each casting target to the type it needs.
 * In order, they clear a VAS web view's history, report successful NFC onboarding through the
 * native JS bridge, and launch a scanning-state emission in a Scan2CollectViewModel's scope. They
 * also send the add-card-button click action to a Function1, or return the classifier of the first
 * KType in a list. Every case except the last returns Unit.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas;

import androidx.lifecycle.ViewModelKt;

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebView;
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;
import at.calnoren.gui.activity.card.detail.scan2collect.Scan2CollectViewModel;
import at.calnoren.gui.activity.card.detail.scan2collect.ScanStateEmitterKt;
import at.calnoren.widget.configuration.MPAppSelectionViewModel;

import java.util.ArrayList;

import kotlin.Unit;

public final class VasWebViewMultiFunction implements kotlin.jvm.functions.Function0 {
    // Selects which action invoke() performs.
    public final int kind;
    public final Object target;

    public VasWebViewMultiFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CommonWebView webView = (VasWebView) this.target;
                webView.clearHistory();
                return Unit.INSTANCE;
            case 1:
                NativeJsBridge nativeJsBridge = (NativeJsBridge) this.target;
                // The companion method receives the object returned by getBridge(), not the
                // NativeJsBridge itself.
                NativeJsBridge.Companion.nfcOnboardingSuccessful(nativeJsBridge.getBridge());
                return Unit.INSTANCE;
            case 2:
                Scan2CollectViewModel viewModel = (Scan2CollectViewModel) this.target;
                // Fire-and-forget launch: invoke() returns before emitScanning runs, and the
                // emission is cancelled with the view model's scope.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ScanStateEmitterKt.emitScanning(viewModel, continuation));
                return Unit.INSTANCE;
            case 3:
                ((kotlin.jvm.functions.Function1) this.target).invoke(MPAppSelectionViewModel.UiAction.OnAddCardButtonClicked.INSTANCE);
                return Unit.INSTANCE;
            default:
                ArrayList arrayList = (ArrayList) this.target;
                // Index 0 is read without a size check, so an empty list throws
                // IndexOutOfBoundsException. The result may be null when the type has no
                // classifier.
                return ((kotlin.reflect.KType) arrayList.get(0)).getClassifier();
        }
    }
}
