/*
 * Holds a selectable list with one entry for each MPCInsuranceKind, built once at construction,
 * and a shared flow on which a chosen kind can be emitted. Each entry carries the kind's display
 * name and icon resource. Only the entry for the initial kind is marked selected. Each entry also
 * gets a KindSelectedListener bound to this model and to that kind.
 */
package at.calnoren.gui.activity.insurance.createedit;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.gui.activity.base.BaseViewModel;
import at.calnoren.gui.activity.insurance.InsuranceKindKt;
import at.calnoren.mpccore.repo.models.MPCInsuranceKind;
import at.calnoren.presentation.SelectableItem;

import java.util.ArrayList;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

@StabilityInferred(parameters = 0)
public final class InsuranceKindViewModel extends BaseViewModel {
    /**
     * With no replay and no buffer, an emit suspends until every current collector has taken the
     * value, and a kind emitted while nobody collects is not kept.
     */
    public final MutableSharedFlow<MPCInsuranceKind> kindChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    /**
     * Read-only view of kindChannel for collectors.
     */
    public final SharedFlow<MPCInsuranceKind> kindFlow = FlowKt.asSharedFlow(this.kindChannel);
    public final ArrayList kindItems;

    public InsuranceKindViewModel(MPCInsuranceKind initialInsuranceKind) {
        Iterable<MPCInsuranceKind> entries = MPCInsuranceKind.getEntries();
        ArrayList items = new ArrayList();
        for (MPCInsuranceKind it : entries) {
            // The == compares references, so a null initial kind matches no entry and every item
            // starts unselected.
            items.add(new SelectableItem(InsuranceKindKt.getDisplayName(it), initialInsuranceKind == it, Integer.valueOf(InsuranceKindKt.getIconRes(it)), new KindSelectedListener(this, it)));
        }
        this.kindItems = items;
    }
}
