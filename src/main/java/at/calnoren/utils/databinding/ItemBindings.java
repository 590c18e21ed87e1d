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

/**
 * Static item-to-layout bindings, built once when the class loads and shared by every list that
 * uses them.
 */
@StabilityInferred(parameters = 0)
public final class ItemBindings {
    public static final me.tatarka.bindingcollectionadapter2.d<ComparableViewModel> singleItemBinding;
    public static final me.tatarka.bindingcollectionadapter2.d<Object> multiItemBinding;
    public static final me.tatarka.bindingcollectionadapter2.itembindings.b<ComparableViewModel> sectionBinding;
    public static final me.tatarka.bindingcollectionadapter2.itembindings.b<ComparableViewModel> selectableBinding;

    static {
        int cell_storefinder = LayoutIds.cell_storefinder;
        // Every item gets layout cell_storefinder, whatever its type.
        me.tatarka.bindingcollectionadapter2.d binding = new me.tatarka.bindingcollectionadapter2.d<>(null);
        binding.b = 12;
        binding.c = cell_storefinder;
        singleItemBinding = binding;
        me.tatarka.bindingcollectionadapter2.itembindings.b mappedTypes = new me.tatarka.bindingcollectionadapter2.itembindings.b<>();
        mappedTypes.b(ChaChingViewModel.class, LayoutIds.cell_balance);
        mappedTypes.b(TransactionPositionViewModel.class, LayoutIds.cell_transaction);
        mappedTypes.b(FooterItem.class, LayoutIds.cell_paged_loading);
        mappedTypes.b(PlaceholderItem.class, LayoutIds.cell_transaction_empty);
        mappedTypes.b(DividerItem.class, LayoutIds.cell_transaction_error);
        // Layout is chosen by item class, so each type shown in this list needs an entry above.
        multiItemBinding = me.tatarka.bindingcollectionadapter2.d.a(mappedTypes);
        me.tatarka.bindingcollectionadapter2.itembindings.b<ComparableViewModel> mappedTypes2 = new me.tatarka.bindingcollectionadapter2.itembindings.b<>();
        mappedTypes2.b(SelectableItem.class, LayoutIds.cell_selectable);
        // Unlike selectableBinding, this also maps SelectionItem to the country filter section
        // header, so headers and selectable rows can share a list.
        mappedTypes2.b(SelectionItem.class, LayoutIds.list_sectionheader_countryfilter);
        sectionBinding = mappedTypes2;
        me.tatarka.bindingcollectionadapter2.itembindings.b<ComparableViewModel> mappedTypes3 = new me.tatarka.bindingcollectionadapter2.itembindings.b<>();
        // Carries only SelectableItem; items of any other class have no layout here.
        mappedTypes3.b(SelectableItem.class, LayoutIds.cell_selectable);
        selectableBinding = mappedTypes3;
    }
}
