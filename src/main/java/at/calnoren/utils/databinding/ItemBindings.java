/*
 * Builds four shared item bindings for bindingcollectionadapter2 lists once, in a static
 * initializer. Each binding puts the item into layout variable 12. singleItemBinding uses one
 * layout for every item. The other three choose the layout from the item's class, so a list can
 * mix balance, transaction, loading, empty and error cells, or selectable cells with section
 * headers.
 */
package at.calnoren.utils.databinding;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingViewModel;
import at.calnoren.gui.activity.card.detail.chachingtransaction.DividerItem;
import at.calnoren.gui.activity.card.detail.chachingtransaction.FooterItem;
import at.calnoren.gui.activity.card.detail.chachingtransaction.PlaceholderItem;
import at.calnoren.gui.activity.card.detail.chachingtransaction.TransactionPositionViewModel;
import at.calnoren.gui.activity.settings.country.SelectionItem;
import at.calnoren.mobilepocket.LayoutIds;
import at.calnoren.presentation.SelectableItem;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

@StabilityInferred(parameters = 0)
public final class ItemBindings {
    public static final ItemBinding<ComparableViewModel> singleItemBinding;
    public static final ItemBinding<Object> multiItemBinding;
    public static final OnItemBindClass<ComparableViewModel> sectionBinding;
    public static final OnItemBindClass<ComparableViewModel> selectableBinding;

    static {
        int cell_storefinder = LayoutIds.cell_storefinder;
        // Every item gets layout cell_storefinder, whatever its type.
        // 12 is the variable viewModel of the cell layouts.
        singleItemBinding = ItemBinding.of(12, cell_storefinder);
        // Class lookup happens per item when the adapter binds. An item whose class is not mapped
        // here is not covered by this binding.
        OnItemBindClass mappedTypes = new OnItemBindClass<>();
        mappedTypes.map(ChaChingViewModel.class, 12, LayoutIds.cell_balance);
        mappedTypes.map(TransactionPositionViewModel.class, 12, LayoutIds.cell_transaction);
        mappedTypes.map(FooterItem.class, 12, LayoutIds.cell_paged_loading);
        mappedTypes.map(PlaceholderItem.class, 12, LayoutIds.cell_transaction_empty);
        // DividerItem is mapped to the transaction error cell.
        mappedTypes.map(DividerItem.class, 12, LayoutIds.cell_transaction_error);
        // Wrapping the class map in ItemBinding.of gives a single ItemBinding that switches layout
        // per item type.
        multiItemBinding = ItemBinding.of(mappedTypes);
        OnItemBindClass<ComparableViewModel> mappedTypes2 = new OnItemBindClass<>();
        mappedTypes2.map(SelectableItem.class, 12, LayoutIds.cell_selectable);
        // The section binding adds a country filter header for SelectionItem next to the
        // selectable cell. The selectable binding below maps SelectableItem only.
        mappedTypes2.map(SelectionItem.class, 12, LayoutIds.list_sectionheader_countryfilter);
        // Unlike multiItemBinding, this binding and selectableBinding are exposed as the
        // OnItemBindClass itself, not wrapped in ItemBinding.of.
        sectionBinding = mappedTypes2;
        OnItemBindClass<ComparableViewModel> mappedTypes3 = new OnItemBindClass<>();
        mappedTypes3.map(SelectableItem.class, 12, LayoutIds.cell_selectable);
        selectableBinding = mappedTypes3;
    }
}
