/*
 * Declares the abstract binding for the insurance kind picker layout. It holds the included
 * toolbar binding, the RecyclerView and the bindable view model, which a concrete subclass applies
 * in setViewModel.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.calnoren.gui.activity.insurance.createedit.InsuranceKindViewModel;

public abstract class InsuranceEditBinding extends ViewDataBinding {

    public static final int viewModelId = 0;

    public abstract void setViewModel(@Nullable InsuranceKindViewModel viewModel);
    @Bindable
    public InsuranceKindViewModel mViewModel;

    public InsuranceEditBinding(DataBindingComponent bindingComponent, View root,
        ToolbarBinding insuranceItemHeader,
        RecyclerView insuranceEditList) {
        // The final argument 0 reserves no local observable fields at this level.
        super((Object) bindingComponent, root, 0);
        this.insuranceItemHeader = insuranceItemHeader;
        this.insuranceEditList = insuranceEditList;
    }

    @NonNull
    public final ToolbarBinding insuranceItemHeader;
    @NonNull
    public final RecyclerView insuranceEditList;

    /**
     * Inflates activity_insurance_kind_picker with no parent and without attaching, using the
     * default binding component. The caller must add the returned root view itself.
     */
    @NonNull
    public static InsuranceEditBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, at.calnoren.mobilepocket.R.layout.activity_insurance_kind_picker, null, false, DataBindingUtil.getDefaultComponent());
    }

}
