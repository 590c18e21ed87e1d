/*
 * Declares the binding for a card header holding a card number text view and its container, plus
 * the CardNumberViewModel that a subclass such as CardIconBinding binds.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.activity.card.detail.viewmodels.CardNumberViewModel;
import at.calnoren.gui.widget.MPTextView;

public abstract class CardHeaderBinding extends ViewDataBinding {

    @NonNull
    public final MPTextView cardNumber;

    @NonNull
    public final LinearLayout container;

    @Bindable
    public CardNumberViewModel mViewModel;

    public CardHeaderBinding(DataBindingComponent _bindingComponent, View _root, MPTextView cardNumber,
                             LinearLayout container) {
        // One local observable field id, which matches the single loading LiveData that
        // CardIconBinding observes at id 0.
        super((Object) _bindingComponent, _root, 1);
        this.cardNumber = cardNumber;
        this.container = container;
    }

    public abstract void setViewModel(@Nullable CardNumberViewModel viewModel);

}
