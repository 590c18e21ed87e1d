package at.calnoren.gui.activity.insurance.createedit;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.gui.activity.base.BaseViewModel;
import at.calnoren.gui.activity.insurance.InsuranceKindKt;
import at.calnoren.mpccore.repo.models.MPCInsuranceKind;
import at.calnoren.presentation.SelectableItem;

import java.util.ArrayList;

import kotlinx.coroutines.flow.a1;
import kotlinx.coroutines.flow.e1;
import kotlinx.coroutines.flow.g1;

@StabilityInferred(parameters = 0)
public final class InsuranceKindViewModel extends BaseViewModel {
    /**
     * The list of kinds is built once, in this constructor, and is not rebuilt later.
     */
    public final e1 kindChannel = g1.b(0, 0, null, 7);
    public final a1 kindFlow = com.google.android.datatransport.cct.c.c(this.kindChannel);
    public final ArrayList kindItems;

    /**
     * Adds one item per enum entry, in declaration order. Only the entry equal to
     * initialInsuranceKind starts selected, so a null initial kind leaves every item unselected.
     */
    public InsuranceKindViewModel(MPCInsuranceKind initialInsuranceKind) {
        Iterable<MPCInsuranceKind> entries = MPCInsuranceKind.getEntries();
        ArrayList items = new ArrayList(kotlin.collections.u.v(entries, 10));
        for (MPCInsuranceKind it : entries) {
            items.add(new SelectableItem(InsuranceKindKt.getDisplayName(it), initialInsuranceKind == it, Integer.valueOf(InsuranceKindKt.getIconRes(it)), new KindSelectedListener(this, it)));
        }
        this.kindItems = items;
    }
}
