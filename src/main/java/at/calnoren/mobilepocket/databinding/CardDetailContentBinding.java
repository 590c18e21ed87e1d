/*
 * Declares the binding for the card detail content layout: it holds the layout's views and nested
 * bindings, which a subclass supplies, along with the CardDetailViewModel to bind.
 * CardDetailBinding5 holds two instances of it and calls setViewModel on both.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel;

public abstract class CardDetailContentBinding extends ViewDataBinding {

    @NonNull
    public final CardDetailBinding3 actionBar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout propertiesLayout;

    @NonNull
    public final CardDetailBinding4 details;

    @NonNull
    public final CardHeaderBinding header;

    @NonNull
    public final CardDetailHeaderBinding statusCell;

    @NonNull
    public final CardDetailItemBinding lastProperty;
    @NonNull
    public final LinearLayout buttons;

    @Bindable
    public CardDetailViewModel mViewModel;

    public CardDetailContentBinding(DataBindingComponent _bindingComponent, View _root, CardDetailBinding3 actionBar, LinearLayout header, LinearLayout content, CardDetailBinding4 details, CardHeaderBinding headerCard, CardDetailHeaderBinding footer, CardDetailItemBinding bottom_bar, LinearLayout buttons) {
        // 22 is the number of local observable field ids a subclass may register with
        // ViewDataBinding.
        super((Object) _bindingComponent, _root, 22);
        this.actionBar = actionBar;
        // Parameter names differ from field names, and assignment is by position: header goes to
        // contentLayout, content to propertiesLayout, headerCard to header, footer to statusCell
        // and bottom_bar to lastProperty.
        this.contentLayout = header;
        this.propertiesLayout = content;
        this.details = details;
        this.header = headerCard;
        this.statusCell = footer;
        this.lastProperty = bottom_bar;
        this.buttons = buttons;
    }

    /**
     * Subclasses store the model in mViewModel and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable CardDetailViewModel viewModel);

}
