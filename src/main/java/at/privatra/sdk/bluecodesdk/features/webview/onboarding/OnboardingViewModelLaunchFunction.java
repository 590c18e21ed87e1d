/*
 * Function0 with two unrelated actions chosen by kind. Kind 0 wraps an
 * OnboardingWebViewFragmentImpl in a Koin parameters holder. Any other kind launches the
 * autofocus-not-available dialog coroutine in a ScanViewModel's scope.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding;

import androidx.lifecycle.ViewModelKt;

import at.calnoren.gui.activity.card.createedit.barcodescanner.AutofocusDialogCoroutineKt;
import at.calnoren.gui.activity.card.createedit.barcodescanner.ScanViewModel;

import kotlin.Unit;

public final class OnboardingViewModelLaunchFunction implements kotlin.jvm.functions.Function0 {
    public final Object target;
    // Selects which action invoke() performs.
    public final int kind;

    public OnboardingViewModelLaunchFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The fragment is the only element of the array, so whatever resolves these
                // parameters finds it at index 0.
                Object[] parameters = {(OnboardingWebViewFragmentImpl) this.target};
                return org.koin.core.parameter.ParametersHolderKt.parametersOf(parameters);
            default:
                ScanViewModel viewModel = (ScanViewModel) this.target;
                // The launch is fire-and-forget: invoke() returns Unit immediately, and the dialog
                // coroutine is cancelled along with the view model's scope.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> AutofocusDialogCoroutineKt.showAutofocusNotAvailableDialog(viewModel, continuation));
                return Unit.INSTANCE;
        }
    }
}
