/*
 * Declares the abstract binding for one card detail row, with an icon, a title, a subtitle and a
 * value text, plus a bindable CardDetailsState. Its constructor only fills final view fields; a
 * concrete subclass implements setViewModel and decides which parts of the state reach which view.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CardDetailItemBinding extends ViewDataBinding {

    public CardDetailItemBinding(DataBindingComponent bindingComponent, View root, ImageView iconView, TextView titleView, TextView subtitleView, TextView valueView) {
        // One locally watched field is tracked for this layout.
        super((Object) bindingComponent, root, 1);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView valueView;
    @Bindable
    public at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState mViewModel;
    public abstract void setViewModel(@Nullable at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState viewModel);
}
