/*
 * Declares the abstract binding for a two-panel card detail layout, with a left and a right
 * LinearLayout each paired with a nested CardDetailItemBinding, plus a bindable CardInfoViewModel.
 * It only keeps the constructor's views, and setViewModel is left to a subclass.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CardDetailBinding4 extends ViewDataBinding {

    public CardDetailBinding4(DataBindingComponent bindingComponent, View root, LinearLayout leftPanel, LinearLayout rightPanel, CardDetailItemBinding leftCard, CardDetailItemBinding rightCard) {
        // Three locally watched fields are tracked by the base class for this layout.
        super((Object) bindingComponent, root, 3);
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.leftCard = leftCard;
        this.rightCard = rightCard;
    }
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final CardDetailItemBinding leftCard;
    @NonNull
    public final CardDetailItemBinding rightCard;
    @Bindable
    public at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel mViewModel;
    public abstract void setViewModel(@Nullable at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel viewModel);
}
