/*
 * Runs CollectCoroutine for the stored id on the Scan2Collect view model's viewModelScope each
 * time this function is invoked.
 */
package at.calnoren.gui.activity.card.detail.scan2collect;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Located in the at.calnoren.gui.activity.card.detail.scan2collect
 */
public final class ScanCollectStarter implements Function0 {
    public final Scan2CollectViewModel viewModel;
    public final int id;

    public ScanCollectStarter(Scan2CollectViewModel viewModel, int i) {
        this.viewModel = viewModel;
        this.id = i;
    }

    @Override
    public final Object invoke() {
        Scan2CollectViewModel viewModel = this.viewModel;
        // viewModelScope is cancelled when the view model is cleared, so work begun in it does not
        // outlive the view model.
        kotlinx.coroutines.g.c(ViewModelKt.getViewModelScope(viewModel), null, null, new CollectCoroutine(viewModel, this.id, null), 3);
        return Unit.INSTANCE;
    }
}
