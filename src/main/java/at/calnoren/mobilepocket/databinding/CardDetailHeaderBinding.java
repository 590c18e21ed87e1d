/*
 * Keeps the status container and its header and message TextViews in final fields, so they cannot
 * be swapped after the binding is built. The bindable CardStatusViewModel is filled in by a
 * concrete subclass through setViewModel.
 */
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
 * CardStatusViewModel.
 */
public abstract class CardDetailHeaderBinding extends ViewDataBinding {

    public CardDetailHeaderBinding(DataBindingComponent bindingComponent, View root, LinearLayout statusContainer, TextView statusHeaderText, TextView statusMessageText) {
        // One locally watched field is tracked by the base class, while the chooser binding tracks
        // none.
        super((Object) bindingComponent, root, 1);
        this.statusContainer = statusContainer;
        this.statusHeaderText = statusHeaderText;
        this.statusMessageText = statusMessageText;
    }
    @NonNull
    public final LinearLayout statusContainer;
    @NonNull
    public final TextView statusHeaderText;
    @NonNull
    public final TextView statusMessageText;
    @Bindable
    public at.calnoren.gui.activity.card.detail.viewmodels.CardStatusViewModel mViewModel;
    public abstract void setViewModel(@Nullable at.calnoren.gui.activity.card.detail.viewmodels.CardStatusViewModel viewModel);
}
