/*
 * Abstract binding holder for a single transaction row; it exposes the amount TextView and a
 * bindable TransactionPositionViewModel for subclasses to render.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ChachingTransactionItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView amount;
    // variables
    @Bindable
    public at.calnoren.gui.activity.card.detail.chachingtransaction.TransactionPositionViewModel mChachingTransaction;

    public ChachingTransactionItemBinding(DataBindingComponent _bindingComponent, View _root,
                                          TextView amount) {
        // No observable slots are reserved, so the row registers no LiveData of its own.
        super((Object) _bindingComponent, _root, 0);
        this.amount = amount;
    }
}
