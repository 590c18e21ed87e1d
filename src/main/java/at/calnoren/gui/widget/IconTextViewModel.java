/*
 * Base view model for an element with an icon, a title and a subtitle. It keeps a fixed title and
 * subtitle string, and takes flows for the icon resource and the subtitle. Each flow is turned
 * into a StateFlow in the view model's own scope, so the latest value can be read at any time.
 * Subclasses supply refresh().
 */
package at.calnoren.gui.widget;

import androidx.annotation.DrawableRes;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModelKt;

import at.calnoren.gui.activity.base.BaseViewModel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

@StabilityInferred(parameters = 0)
public abstract class IconTextViewModel extends BaseViewModel {
    @DrawableRes
    public final Flow<Integer> iconResIdFlow;
    public final StateFlow iconResIdState;
    public final String subtitle;
    public final Flow<String> subtitleFlow;
    public final StateFlow subtitleState;
    public final String title;

    public IconTextViewModel(@DrawableRes Flow<Integer> iconResIdFlow, String title, Flow<String> subtitleFlow, String subtitle) {
        this.iconResIdFlow = iconResIdFlow;
        this.title = title;
        this.subtitleFlow = subtitleFlow;
        this.subtitle = subtitle;
        // Eagerly starts collecting at construction and keeps collecting until the view model
        // scope is cancelled. Until the flow emits, the state holds null, so readers must handle a
        // missing icon or subtitle.
        this.iconResIdState = FlowKt.stateIn(iconResIdFlow, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), null);
        this.subtitleState = FlowKt.stateIn(subtitleFlow, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), null);
    }

    public abstract void refresh();
}
