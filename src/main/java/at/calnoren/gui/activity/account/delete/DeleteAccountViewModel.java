package at.calnoren.gui.activity.account.delete;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.gui.activity.base.BaseViewModel;

import kotlinx.coroutines.channels.j;

@StabilityInferred(parameters = 0)
public final class DeleteAccountViewModel extends BaseViewModel {
    /**
     * Each event channel is wrapped by the flow field declared right after it, and collectors use
     * that flow.
     */
    public final kotlinx.coroutines.channels.b cancelEvents = j.a(-2, 6, null);
    public final kotlinx.coroutines.flow.e cancelFlow = new kotlinx.coroutines.flow.e(this.cancelEvents, false);
    public final kotlinx.coroutines.channels.b confirmEvents = j.a(-2, 6, null);
    public final kotlinx.coroutines.flow.e confirmFlow = new kotlinx.coroutines.flow.e(this.confirmEvents, false);
}
