package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel;

/**
 * Base for the content layout that CardDetailBinding5 includes twice. It exposes the nested
 * included bindings as fields.
 */
public abstract class CardDetailContentBinding extends ViewDataBinding {

    @NonNull
    public final CardDetailBinding3 actionBar;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final CardDetailBinding4 details;

    @NonNull
    public final CardHeaderBinding headerCard;

    @NonNull
    public final CardDetailHeaderBinding footer;

    @NonNull
    public final CardDetailItemBinding bottomBar;
    @NonNull
    public final LinearLayout buttons;

    @Bindable
    public CardDetailViewModel mViewModel;

    public CardDetailContentBinding(DataBindingComponent _bindingComponent, View _root, CardDetailBinding3 actionBar, LinearLayout header, LinearLayout content, CardDetailBinding4 details, CardHeaderBinding headerCard, CardDetailHeaderBinding footer, CardDetailItemBinding bottom_bar, LinearLayout buttons) {
        // Reserves 22 observable slots for the subclass's registrations.
        super((Object) _bindingComponent, _root, 22);
        this.actionBar = actionBar;
        this.header = header;
        this.content = content;
        this.details = details;
        this.headerCard = headerCard;
        this.footer = footer;
        this.bottomBar = bottom_bar;
        this.buttons = buttons;
    }

    /**
     * CardDetailBinding5 calls this on both includes whenever its own model changes or it is fully
     * invalidated.
     */
    public abstract void setViewModel(@Nullable CardDetailViewModel viewModel);

}
