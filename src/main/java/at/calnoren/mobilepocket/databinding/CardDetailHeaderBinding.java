package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Header with a title and subtitle inside a container. The subclass binds the
 * CardDetailHeaderViewModel.
 */
public abstract class CardDetailHeaderBinding extends ViewDataBinding {

    public CardDetailHeaderBinding(DataBindingComponent bindingComponent, View root, LinearLayout container, TextView titleText, TextView subtitleText) {
        // Reserves one observed-field slot for the subclass.
        super((Object) bindingComponent, root, 1);
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @Bindable
    public at.calnoren.gui.activity.card.detail.viewmodels.CardDetailHeaderViewModel mViewModel;
    public abstract void setViewModel(@Nullable at.calnoren.gui.activity.card.detail.viewmodels.CardDetailHeaderViewModel viewModel);
}
