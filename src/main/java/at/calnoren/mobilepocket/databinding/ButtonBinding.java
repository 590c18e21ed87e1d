/*
 * Abstract binding for a layout with a single AppCompatButton, holding a
 * Scan2CollectSectionViewModel that subclasses store through setViewModel. The constructor
 * reserves one observable local field.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class ButtonBinding extends ViewDataBinding {
    /**
     * Bindable view model; it stays null until setViewModel assigns it.
     */
    @Bindable
    public at.calnoren.gui.activity.card.detail.viewmodels.Scan2CollectSectionViewModel mViewModel;
    @NonNull
    public final AppCompatButton button;

    public ButtonBinding(DataBindingComponent bindingComponent, View root, AppCompatButton button) {
        super((Object) bindingComponent, root, 1);
        this.button = button;
    }

    public abstract void setViewModel(@Nullable at.calnoren.gui.activity.card.detail.viewmodels.Scan2CollectSectionViewModel viewModel);
}
