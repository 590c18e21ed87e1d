/*
 * Abstract binding for a screen made of a ToolbarBinding header and a CardDetailBinding4 body,
 * holding a CardInfoViewModel that subclasses store through setViewModel. One observable local
 * field is reserved; CardDetailBindingImpl2 uses it for the body binding.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class CardInfoBinding extends ViewDataBinding {
    @Bindable
    public at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel mViewModel;
    @NonNull
    public final ToolbarBinding headerBinding;
    @NonNull
    public final CardDetailBinding4 bodyBinding;

    public CardInfoBinding(DataBindingComponent bindingComponent, View root, ToolbarBinding headerBinding, CardDetailBinding4 bodyBinding) {
        super((Object) bindingComponent, root, 1);
        this.headerBinding = headerBinding;
        this.bodyBinding = bodyBinding;
    }

    public abstract void setViewModel(@Nullable at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel viewModel);
}
