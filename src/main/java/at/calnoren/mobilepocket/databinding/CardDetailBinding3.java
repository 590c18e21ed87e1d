/*
 * Abstract binding holder for a barcode detail layout. It exposes an icon, a ConstraintLayout
 * container and a label view, together with a bindable BarcodeViewModel that subclasses apply
 * through setViewModel.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CardDetailBinding3 extends ViewDataBinding {
    @Bindable
    public at.calnoren.gui.activity.card.detail.viewmodels.BarcodeViewModel mViewModel;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView label;

    public CardDetailBinding3(DataBindingComponent _bindingComponent, View _root,
                              ImageView icon, ConstraintLayout container,
                              TextView label) {
        // Two observable slots are reserved for subclasses to register fields of the view model
        // in.
        super((Object) _bindingComponent, _root, 2);
        this.icon = icon;
        this.container = container;
        this.label = label;
    }

    public abstract void setViewModel(@Nullable at.calnoren.gui.activity.card.detail.viewmodels.BarcodeViewModel viewModel);

}
