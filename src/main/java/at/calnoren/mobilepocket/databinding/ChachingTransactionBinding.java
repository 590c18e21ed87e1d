/*
 * Abstract binding holder for a transactions screen. It keeps the toolbar sub-binding, the
 * RecyclerView list and the bindable ChaChingTransactionViewModel, whose loading flag and paged
 * list the implementation wires into the views.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChachingTransactionBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final RecyclerView itemsList;

    @Bindable
    public at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingTransactionViewModel mChachingTransaction;

    public ChachingTransactionBinding(
        DataBindingComponent _bindingComponent,
        View _root,
        ToolbarBinding toolbar,
        RecyclerView itemsList) {
        // Two observable slots are reserved: the implementation uses 0 for the loading LiveData
        // and 1 for the paged-list LiveData.
        super((Object) _bindingComponent, _root, 2);
        this.toolbar = toolbar;
        this.itemsList = itemsList;
    }

    public abstract void setChachingTransaction(@Nullable at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingTransactionViewModel chachingTransaction);
}
