/*
 * Function0 that, depending on kind, either runs a wrapped Function0 or launches the kind-picker
 * coroutine in a CreateEditInsuranceViewModel's scope; both paths return Unit.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding;

import androidx.lifecycle.ViewModelKt;

import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceViewModel;
import at.calnoren.gui.activity.insurance.createedit.OpenKindPickerContinuation;

import kotlin.Unit;

public final class OnboardingInvokeFunction implements kotlin.jvm.functions.Function0 {
    public final Object target;
    // Selects which action invoke() performs.
    public final int kind;

    public OnboardingInvokeFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((kotlin.jvm.functions.Function0) this.target).invoke();
                return Unit.INSTANCE;
            default:
                CreateEditInsuranceViewModel viewModel = (CreateEditInsuranceViewModel) this.target;
                // launch returns at once without waiting. The coroutine runs on the view model
                // scope and is cancelled when the view model is cleared.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OpenKindPickerContinuation(viewModel, null));
                return Unit.INSTANCE;
        }
    }
}
