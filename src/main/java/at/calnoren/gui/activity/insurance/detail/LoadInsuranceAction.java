/*
 * Wraps a call as a no-argument Kotlin function that returns Unit. The call hands the view model's
 * coroutine scope and a ContactEmailEmitter built for the given insurance to g.c.
 */
package at.calnoren.gui.activity.insurance.detail;

import androidx.lifecycle.ViewModelKt;

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadInsuranceAction implements Function0 {
    public final InsuranceDetailsViewModel viewModel;
    public final MPCInsurance insurance;

    public LoadInsuranceAction(InsuranceDetailsViewModel viewModel, MPCInsurance insurance) {
        this.viewModel = viewModel;
        this.insurance = insurance;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        InsuranceDetailsViewModel insuranceDetailsViewModel = this.viewModel;
        // The emitter is given the view model, the insurance and a null third argument.
        // viewModelScope is cancelled when the view model is cleared, which ends any work tied to
        // it.
        kotlinx.coroutines.g.c(ViewModelKt.getViewModelScope(insuranceDetailsViewModel), null, null, new InsuranceDetailsViewModel.ContactEmailEmitter(insuranceDetailsViewModel, this.insurance, null), 3);
        return Unit.INSTANCE;
    }
}
