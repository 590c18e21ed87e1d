/*
 * Pairs the sort screen's callbacks with an observable enabled flag, so views can observe and
 * later change whether sorting is enabled.
 */
package at.calnoren.gui.activity.settings.sort;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

@StabilityInferred(parameters = 0)
public final class SortSettingsViewModel extends ViewModel {
    public final SortCatalogElementsListener callbacks;
    public final MutableLiveData<Boolean> enabledLiveData;

    public SortSettingsViewModel(SortCatalogElementsListener callbacks, boolean enabled) {
        this.callbacks = callbacks;
        // The boxed constructor argument gives the LiveData a non-null starting value.
        enabledLiveData = new MutableLiveData<>(Boolean.valueOf(enabled));
    }
}
