/*
 * Abstract data binding for an included detail layout that exposes two nested item bindings and a
 * bindable InsuranceDetailsViewModel. Subclasses implement setViewModel, which
 * FragmentInsuranceDetailsBinding calls on both of its included copies during its own
 * executeBindings.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsViewModel;

/**
 * Binding for the included layout fragment_insurancedetails_content.
 */
public abstract class CardDetailBindingBase extends ViewDataBinding {

    @NonNull
    public final CardDetailItemBinding firstItem;

    @NonNull
    public final CardDetailItemBinding secondItem;

    @Bindable
    public InsuranceDetailsViewModel viewModel;

    public CardDetailBindingBase(
        DataBindingComponent bindingComponent,
        View rootLayout,
        CardDetailItemBinding firstItem,
        CardDetailItemBinding secondItem
    ) {
        // 17 is the number of local observable fields the ViewDataBinding base reserves for this
        // layout's registrations.
        super((Object) bindingComponent, rootLayout, 17);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }

    public abstract void setViewModel(@Nullable InsuranceDetailsViewModel viewModel);
}
